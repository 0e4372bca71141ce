/*
 * Lets staff pick dishes for a table's order and keep a cart in the StOrderService passed in the
 * launching intent, or in a new one when none arrives. MySyn fills the cart view fields, then
 * builds the category, dish and cart adapters, loads the animations and binds the click listeners.
 * The public callbacks change stOrderService and then call updateShopping, which redraws the cart,
 * the total and any open search results. Set-meal dishes go to PackActivity (request 1) and
 * checkout goes to OrderActivity (request 2), and both come back through onActivityResult. The
 * back button and the back key save an unsent, non-empty order before the screen closes.
 */
package com.ralrevel.qposshangmi.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.common.stickygridheaders.StickyGridHeadersGridView;
import com.selrenia.domain.common.utils.Utils;
import com.selrenia.domain.common.utils.WeakAsyncTask;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_Practice;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.service.DishesPackService;
import com.selrenia.domain.service.StOrderService;
import com.selrenia.domain.service.bs.BsDishesBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.adapter.DishesAdapter;
import com.ralrevel.qposshangmi.adapter.DishesClsAdapter;
import com.ralrevel.qposshangmi.adapter.DishesEdtPtyAdapter;
import com.ralrevel.qposshangmi.adapter.ShoppingAdapter;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.viewutil.BaseDialog;
import com.ralrevel.qposshangmi.viewutil.KeyShow;
import com.ralrevel.qposshangmi.viewutil.MaxListView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * Dish-ordering screen; its dish data is read from the static caches in MyApp and its cart lives
 * in stOrderService.
 */
public class DishesActivity extends BaseActivity {

    @Override
    public int bringContentViewId() {
        // The @ViewInject fields below are used without any findViewById call here, so they depend
        // on being injected from this layout before MySyn's onPostExecute runs.
        return R.layout.dishes_layout;
    }

    /**
     * Set to the activity itself in onCreate and used for strings, inflaters and dialogs.
     */
    Context context;
    ConstraintLayout shooppingTitleCon;
    MaxListView shoppingListView;
    ConstraintLayout botcon;
    Button clearBtn;
    ImageView shoppingImg;
    ImageView shoppingCarImg;
    ImageButton half_bg;
    DishesAdapter dishesAdapter;
    /**
     * Created lazily by updateSearchListView; updateShopping refreshes it only while the search
     * list is visible, because that is the only time it is sure to exist.
     */
    DishesAdapter searchAdapter;
    DishesClsAdapter dishesClsAdapter;
    /**
     * Holds the cart and order; onActivityResult may replace it with the copy OrderActivity
     * returns, so read it through this field rather than caching it.
     */
    StOrderService stOrderService;
    ShoppingAdapter shoppingAdapter;
    BsDishesBus bsDishesBus;
    /**
     * The four animations are loaded in onPostExecute, so hintShowCar and hintShoppingCar must not
     * run before setup has finished.
     */
    Animation viewScaleOpen;
    Animation viewScaleClose;
    Animation botToTopOpen;
    Animation botToTopClose;
    TextView priceTxt;
    ImageView bubbleImg;
    TextView bubbleNumTxt;
    @ViewInject(R.id.tableName)
    TextView tableName;
    @ViewInject(R.id.searchEdit)
    EditText searchEdit;
    @ViewInject(R.id.searchListView)
    ListView searchListView;
    @ViewInject(R.id.searchTitle)
    TextView searchTitle;
    @ViewInject(R.id.closeImgBtn)
    ImageButton searchCloseImgBtn;
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;
    @ViewInject(R.id.shoppingOkImgBtn)
    ImageButton shoppingOkImgBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        bsDishesBus = new BsDishesBus();
        Intent intent = getIntent();
        // Starts from null so that a missing or wrongly typed extra leaves null, and MySyn then
        // creates a fresh service.
        stOrderService = null;
        try {
            // A failed cast is caught and printed, and the screen carries on with a new service.
            stOrderService = (StOrderService) intent.getSerializableExtra("stOrderService");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs setup on the shared thread pool and passes an empty argument array; MySyn gets only
        // a weak reference to the activity.
        new MySyn(new WeakReference<DishesActivity>(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new Boolean[]{});
    }

    /**
     * Two-step setup: doInBackground makes sure a service exists and looks up the cart views, and
     * onPostExecute, which needs those fields, builds the adapters and binds the listeners. As an
     * inner class it also reads and writes the outer fields directly.
     */
    class MySyn extends WeakAsyncTask<Boolean, Boolean, Boolean, DishesActivity> {

        protected MySyn(WeakReference<DishesActivity> mTarget) {
            super(mTarget);
        }

        @Override
        protected void onPreExecute(DishesActivity dishesActivity) {

        }

        @Override
        protected Boolean doInBackground(DishesActivity dishesActivity, Boolean... integers) {
            if (stOrderService == null) {
                // Default when the intent carried no service: an empty cart for a new order.
                stOrderService = new StOrderService(null);
            }
            shoppingListView = (MaxListView) findViewById(R.id.shoppingListView);
            // Caps the cart list at 300 dp, converted to pixels for this device.
            shoppingListView.setListViewHeight(Utils.dip2px(context, 300));
            clearBtn = (Button) findViewById(R.id.clearBtn);
            botcon = (ConstraintLayout) findViewById(R.id.botcon);
            shooppingTitleCon = (ConstraintLayout) findViewById(R.id.shooppingTitleCon);
            shoppingImg = (ImageView) findViewById(R.id.shoppingImg);
            shoppingCarImg = (ImageView) findViewById(R.id.shoppingCarImg);
            half_bg = (ImageButton) findViewById(R.id.half_bg);
            priceTxt = (TextView) findViewById(R.id.priceTxt);
            bubbleImg = (ImageView) findViewById(R.id.bubbleImg);
            bubbleNumTxt = (TextView) findViewById(R.id.bubbleNumTxt);
            // The result is not used by onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(DishesActivity dishesActivity, Boolean integer) {
            ListView clsListView = (ListView) DishesActivity.this.findViewById(R.id.dishesClsListView);
            // The category list shows MyApp.dishesDicList, and this activity is passed in as the
            // callback target.
            dishesClsAdapter = new DishesClsAdapter(DishesActivity.this, MyApp.dishesDicList, DishesActivity.this);
            clsListView.setAdapter(dishesClsAdapter);

            List<Bs_Dishes> dishesList = null;
            // The dish grid first shows the first category's dishes. With no categories it shows a
            // copy of every cached dish, so later changes to the grid list leave MyApp.dishesList
            // alone.
            if (MyApp.dishesDicList.size() > 0) {
                dishesList = MyApp.dishesMap.get(MyApp.dishesDicList.get(0).getId());
            } else {
                dishesList = new ArrayList<Bs_Dishes>();
                dishesList.addAll(MyApp.dishesList);
            }
            try {

                // Caught when no table service or checked table is set, and a generic heading is
                // shown instead.
                tableName.setText(MyApp.tableService.checkedTable.getName());
            } catch (NullPointerException e) {
                tableName.setText(context.getString(R.string.goOrder));
            }
            // The map may have no entry for the first category's id, so fall back to an empty
            // grid.
            if (dishesList == null) {
                dishesList = new ArrayList<Bs_Dishes>();
            }
            ListView listView = (ListView) findViewById(R.id.dishesListView);
            dishesAdapter = new DishesAdapter(DishesActivity.this, dishesList, DishesActivity.this, shoppingListView);
            listView.setAdapter(dishesAdapter);

            viewScaleOpen = AnimationUtils.loadAnimation(DishesActivity.this, R.anim.bot_top_scale_open);
            viewScaleClose = AnimationUtils.loadAnimation(DishesActivity.this, R.anim.bot_top_scale_close);

            botToTopOpen = AnimationUtils.loadAnimation(DishesActivity.this, R.anim.bot_top_open);
            botToTopClose = AnimationUtils.loadAnimation(DishesActivity.this, R.anim.bot_top_close);

            // Listeners are bound only here, so these controls do nothing until setup completes.
            clearBtn.setOnClickListener(clearBtnOnClick);
            botcon.setOnClickListener(shohintCarOnClick);
            half_bg.setOnClickListener(half_bgOnClick);
            shoppingOkImgBtn.setOnClickListener(shoppingOkImgBtnOnClick);
            backImgBtn.setOnClickListener(backImgBtnOnClick);
            searchEdit.setOnClickListener(searchEditOnClick);
            searchCloseImgBtn.setOnClickListener(searchCloseImgBtnOnClick);
            // The first call creates shoppingAdapter and shows the total of any order passed in.
            updateShopping();
        }
    }

    /**
     * Checkout opens only with a non-empty cart. The whole service is sent to OrderActivity, and
     * its result arrives as request code 2.
     */
    View.OnClickListener shoppingOkImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (stOrderService.getOrderDishesList().size() > 0) {
                Intent intent = new Intent(DishesActivity.this, OrderActivity.class);
                intent.putExtra("stOrderService", stOrderService);
                intent.putExtra("className", DishesActivity.class.getName());
                startActivityForResult(intent, 2);
            }
        }
    };

    /**
     * A tap on the bottom bar toggles the cart panel.
     */
    View.OnClickListener shohintCarOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hintShowCar();
        }
    };

    /**
     * The half-transparent backdrop is visible only while the cart is open, and a tap on it closes
     * the cart.
     */
    View.OnClickListener half_bgOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hintShoppingCar();
        }
    };

    /**
     * Asks for confirmation in a 250 x 250 dp dialog. Only the confirm button clears the cart; the
     * close button and cancelling just dismiss the dialog.
     */
    View.OnClickListener clearBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View canView = LayoutInflater.from(context).inflate(R.layout.prompt_view, null);
            final Dialog invenDialog = new BaseDialog(context, R.style.dialog);
            invenDialog.setContentView(canView);
            invenDialog.getWindow().setLayout(Utils.dip2px(context, 250), Utils.dip2px(context, 250));
            invenDialog.setCancelable(true);
            invenDialog.show();
            TextView info_txt = (TextView) canView.findViewById(R.id.infotTxt);
            ImageButton closeImgBtn = (ImageButton) canView.findViewById(R.id.closeImgBtn);
            closeImgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (invenDialog != null) {
                        invenDialog.dismiss();
                    }
                }
            });
            Button confirmBtn = (Button) canView.findViewById(R.id.confirmBtn);
            info_txt.setText(context.getString(R.string.shopping_clear_sure));
            confirmBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clearCart();
                    if (invenDialog != null) {
                        invenDialog.dismiss();
                    }
                }
            });
        }
    };


    /**
     * Toggles the cart panel. When it is closed it opens only if the cart has dishes, so a tap
     * with an empty cart does nothing.
     */
    private void hintShowCar() {
        if (shoppingListView.getVisibility() == View.VISIBLE) {
            hintShoppingCar();
        } else {
            if (stOrderService.getOrderDishesList().size() > 0) {
                shoppingListView.startAnimation(viewScaleOpen);
                shoppingListView.setVisibility(View.VISIBLE);
                shooppingTitleCon.startAnimation(botToTopOpen);
                shooppingTitleCon.setVisibility(View.VISIBLE);
                shoppingImg.startAnimation(botToTopOpen);
                shoppingCarImg.setImageResource(R.mipmap.shoppingcar_check);
                half_bg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs the close animations even if the panel is already closed, because updateShopping calls
     * it whenever the cart becomes empty.
     */
    public void hintShoppingCar() {
        shoppingListView.startAnimation(viewScaleClose);
        shoppingListView.setVisibility(View.GONE);
        shooppingTitleCon.startAnimation(botToTopClose);
        shooppingTitleCon.setVisibility(View.GONE);
        shoppingImg.startAnimation(botToTopClose);
        shoppingCarImg.setImageResource(R.mipmap.shoppingcar);
        // The backdrop is made INVISIBLE rather than GONE, so it keeps its place in the layout.
        half_bg.setVisibility(View.INVISIBLE);
    }

    /**
     * Points the dish grid at another category. An id with no map entry shows an empty grid
     * instead of failing.
     */
    public void setDishesByClsId(Long clsId) {
        List<Bs_Dishes> dishesList = MyApp.dishesMap.get(clsId);
        if (dishesList == null) {
            dishesList = new ArrayList<Bs_Dishes>();
        }
        dishesAdapter.setDishesList(dishesList);
        dishesAdapter.notifyDataSetChanged();
    }

    /**
     * A null dish is ignored. A set meal opens PackActivity with the current order id, a dish with
     * properties opens a choice dialog, and any other dish is added to the cart at once.
     */
    public void addShoppingDishes(final Bs_Dishes bsDishes) {

        if (bsDishes != null) {
            if (bsDishes.getDishestype() == Bs_Dishes.DishesType.PACK.dishesType) {
                Intent intent = new Intent(DishesActivity.this, PackActivity.class);
                intent.putExtra("bsDishes", bsDishes);
                intent.putExtra("orderId", stOrderService.getStOrder().getId());
                startActivityForResult(intent, 1);
                // Zoom transition for the set-meal page, whose result is handled under request
                // code 1.
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            } else {
                if (bsDishesBus.dishesHavePty(bsDishes)) {

                    View dishePtyView = LayoutInflater.from(context).inflate(R.layout.dishes_pty_view, null);
                    final Dialog invenDialog = new BaseDialog(context, R.style.dialog);
                    invenDialog.setContentView(dishePtyView);
                    // The property dialog is fixed at 270 x 400 dp.
                    invenDialog.getWindow().setLayout(Utils.dip2px(context, 270), Utils.dip2px(context, 400));
                    invenDialog.setCancelable(true);
                    invenDialog.show();
                    TextView nameTxt = (TextView) dishePtyView.findViewById(R.id.nameTxt);
                    nameTxt.setText(bsDishes.getShowname());
                    ImageButton closeImg = (ImageButton) dishePtyView.findViewById(R.id.closeImgBtn);
                    final EditText numEdt = (EditText) dishePtyView.findViewById(R.id.numEdt);
                    try {
                        // Puts the cursor after the preset quantity; any failure is only printed.
                        numEdt.setSelection(numEdt.getText().length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    TextView canchangeTxt = (TextView) dishePtyView.findViewById(R.id.canchangeTxt);
                    final EditText canchangeEdt = (EditText) dishePtyView.findViewById(R.id.canchangeEdt);
                    // A custom price field appears only for a changeable dish with a positive
                    // maximum price. The label shows the range from price to maximum, and the
                    // field starts at the current price.
                    if (bsDishes.getCanchange() && bsDishes.getMaxpriceToBig() != null && bsDishes.getMaxpriceToBig().doubleValue() > 0) {
                        canchangeTxt.setVisibility(View.VISIBLE);
                        canchangeEdt.setVisibility(View.VISIBLE);
                        canchangeTxt.setText(new StringBuilder(context.getString(R.string.input_canchange))
                                .append("\n(").append(context.getString(R.string.money)).append(bsDishes.getPriceToBig())
                                .append("-").append(context.getString(R.string.money)).append(bsDishes.getMaxpriceToBig())
                                .append(")"));
                        canchangeEdt.setText(BigDecimalUtils.getPrettyNumber(bsDishes.getPriceToBig().doubleValue()));
                    }
                    final ImageButton minusImgBtn = (ImageButton) dishePtyView.findViewById(R.id.minusImgBtn);
                    final ImageButton addImgBtn = (ImageButton) dishePtyView.findViewById(R.id.addImgBtn);

                    final StickyGridHeadersGridView ptyGridview = (StickyGridHeadersGridView) dishePtyView.findViewById(R.id.ptyGridview);
                    // Replaces the name set above, falling back to the plain name when there is no
                    // show name.
                    nameTxt.setText(bsDishes.getShowname() != null ? bsDishes.getShowname() : bsDishes.getName());
                    // The grid lists the dish's practices and specs merged by bsDishesBus; the
                    // adapter tracks which ones are checked.
                    List<Bs_Practice> practiceList = bsDishesBus.mixPracticeSpec(bsDishes);
                    final DishesEdtPtyAdapter dishesEdtPtyAdapter = new DishesEdtPtyAdapter(DishesActivity.this, practiceList, bsDishes);
                    ptyGridview.setAdapter(dishesEdtPtyAdapter);

                    closeImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (invenDialog != null) {
                                invenDialog.dismiss();
                            }
                        }
                    });
                    minusImgBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // An empty field gives 1, otherwise the value minus one, with a
                                // floor of 1: "3" gives 2 and "1" gives 0, which becomes 1. Text
                                // that is not an int, including numbers beyond int range, shows a
                                // toast.
                                int num = 1;
                                if (numEdt.getText() != null && numEdt.getText().length() > 0) {
                                    num = Integer.parseInt(String.valueOf(numEdt.getText())) - 1;
                                }
                                if (num <= 0) {
                                    num = 1;
                                }
                                String numStr = String.valueOf(num);
                                numEdt.setText(numStr);
                                numEdt.setSelection(numStr.length());
                            } catch (Exception e) {
                                showToast(context.getString(R.string.right_num_please));
                            }
                        }
                    });
                    addImgBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // An empty field gives 1, otherwise the value plus one, so "3"
                                // gives 4. Text that does not parse as an int shows a toast.
                                int num = 1;
                                if (numEdt.getText() != null && numEdt.getText().length() > 0) {
                                    num = Integer.parseInt(String.valueOf(numEdt.getText())) + 1;
                                }
                                String numStr = String.valueOf(num);
                                numEdt.setText(numStr);
                                numEdt.setSelection(numStr.length());
                            } catch (Exception e) {
                                showToast(context.getString(R.string.right_num_please));
                            }
                        }
                    });
                    Button confirmBtn = (Button) dishePtyView.findViewById(R.id.confirmBtn);
                    confirmBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Empty or non-numeric text makes parseInt throw, and the catch
                                // below shows the matching toast. A zero quantity is rejected the
                                // same way, and the dialog stays open.
                                int num = Integer.parseInt(String.valueOf(numEdt.getText()));
                                if (num == 0) {
                                    if (canchangeEdt.getVisibility() == View.VISIBLE) {
                                        showToast(context.getString(R.string.check_num_valence));
                                    } else {
                                        showToast(context.getString(R.string.check_num));
                                    }
                                    return;
                                }
                                if (canchangeEdt.getVisibility() == View.VISIBLE) {
                                    // The typed price is written onto the dish object itself
                                    // before it is added. Text that is not a valid decimal throws
                                    // and ends up in the catch below.
                                    bsDishes.setPriceToBig(new BigDecimal(canchangeEdt.getText().toString()));
                                }
                                bsDishes.setNum(num);
                            } catch (Exception e) {
                                if (canchangeEdt.getVisibility() == View.VISIBLE) {
                                    showToast(context.getString(R.string.check_num_valence));
                                } else {
                                    showToast(context.getString(R.string.check_num));
                                }
                                return;
                            }
                            // The dish is added only when parsing succeeded, together with the
                            // checked practices. The dialog closes only on this path.
                            List<Bs_Practice> checkPracticeList = dishesEdtPtyAdapter.getCheckPracticeList();
                            stOrderService.addShoppingDishes(bsDishes, checkPracticeList);
                            updateShopping();
                            if (invenDialog != null) {
                                invenDialog.dismiss();
                            }
                        }
                    });
                } else {
                    // A dish without properties keeps its current price and quantity and is added
                    // with no practices.
                    stOrderService.addShoppingDishes(bsDishes, null);
                    updateShopping();
                }
            }

        }
    }

    /**
     * Refreshes the cart list, the total price and, if shown, the search results.
     */
    public void updateShopping() {
        // The cart adapter is built on the first call. Later calls pass fresh lists and maps,
        // because stOrderService may have been replaced since the adapter was made.
        if (shoppingAdapter == null) {
            shoppingAdapter = new ShoppingAdapter(DishesActivity.this,
                    stOrderService.getOrderDishesList(), stOrderService.getPackMap(), stOrderService.getPtyMap());
            // This local variable hides the field, but both refer to the same view id.
            ListView shoppingListView = (ListView) findViewById(R.id.shoppingListView);
            shoppingListView.setAdapter(shoppingAdapter);
        } else {
            shoppingAdapter.setDishesList(stOrderService.getOrderDishesList(), stOrderService.getPackMap(), stOrderService.getPtyMap());
            shoppingAdapter.notifyDataSetChanged();
        }

        // Shows the currency label and the order amount rounded to two decimals.
        priceTxt.setText(context.getString(R.string.money) + BigDecimalUtils.roundToString(stOrderService.getStOrder().getAmount(), 2));
        // An empty cart also closes the cart panel, for example after clearCart or after the last
        // line is deleted.
        if (stOrderService.getOrderDishesList().size() <= 0) {
            hintShoppingCar();
        }
        // Keeps the counts in the search results in step with the cart while search is open.
        if (searchListView.getVisibility() == View.VISIBLE) {
            searchAdapter.refreshNum();
        }
        stOrderService.logString();
    }

    public void minusShoppingDishes(Bs_Dishes bsDishes) {

        // Removes one of this dish through the service's no-property path, then redraws.
        stOrderService.minusNoPtyShoppingDishes(bsDishes);
        updateShopping();
    }

    public void minusOrderDishes(St_OrderDishes stOrderDishes) {
        // The next three methods act on an existing cart line rather than a catalogue dish, and
        // each of them redraws afterwards.
        stOrderService.minusOrderDishes(stOrderDishes);
        updateShopping();
    }

    public void addOrderDishes(St_OrderDishes stOrderDishes) {
        stOrderService.addOrderDishes(stOrderDishes);
        updateShopping();
    }

    private void clearCart() {
        stOrderService.clearDishes();
        updateShopping();
    }

    /**
     * Only dishes not yet ordered can be deleted from the cart.
     */
    public void deleteOrderDishes(St_OrderDishes stOrderDishes) {
        // Dishes already sent to the kitchen show a toast here instead of being deleted.
        if (stOrderDishes.getState() == St_OrderDishes.State.NOTORDER.state) {
            stOrderService.deleteOrderDishes(stOrderDishes);
            updateShopping();
        } else {
            showToast(context.getString(R.string.orderdish_cannotdel_goret));
        }
    }

    /**
     * Recounts dish numbers and refreshes the dish, category and bubble counters.
     */
    public void caclDishesNumReDishes(List<St_OrderDishes> orderDishesList) {
        // The service recounts from the given lines. The adapter null checks allow this to run
        // before onPostExecute has created them.
        stOrderService.cacalDishesNum(orderDishesList);
        if (dishesAdapter != null) {
            dishesAdapter.refreshNum();
        }
        if (dishesClsAdapter != null) {
            dishesClsAdapter.refreshNum(stOrderService.getClsNumMap());
        }

        int num = stOrderService.getOrderNum();
        // The red bubble appears only for a positive count; otherwise it is hidden but its text is
        // still updated.
        if (num > 0) {
            bubbleImg.setVisibility(View.VISIBLE);
            bubbleNumTxt.setVisibility(View.VISIBLE);
            bubbleNumTxt.setText(String.valueOf(num));
        } else {
            bubbleImg.setVisibility(View.INVISIBLE);
            bubbleNumTxt.setVisibility(View.INVISIBLE);
            bubbleNumTxt.setText(String.valueOf(num));
        }
    }

    public Map<Long, Integer> getDishesNotOrderNumMap() {
        // Both getters go through the current service, so callers see counts from any replacement
        // service.
        return stOrderService.getDishesNotOrderNumMap();
    }

    public Map<Long, Integer> getDishesHaveOrderNumMap() {
        return stOrderService.getDishesHaveOrderNumMap();
    }

    private View.OnClickListener searchEditOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens search only when it is closed; a tap while it is open does nothing, and only
            // the close button closes it.
            if (searchListView.getVisibility() != View.VISIBLE) {
                showSearchView();
                KeyShow.showKey(searchEdit);
            }
        }
    };
    private View.OnClickListener searchCloseImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The panel is open here, so the toggle closes it. Focus is taken from the field and
            // the keyboard is hidden.
            showSearchView();
            searchEdit.setFocusable(false);
            KeyShow.hideKey(searchEdit);
        }
    };

    /**
     * Toggles the search panel.
     */
    private void showSearchView() {
        // When closing, the text is cleared while the watcher is still attached. That triggers one
        // more search with empty text, which empties the results. When opening, the list is filled
        // before the watcher is added.
        if (searchListView.getVisibility() == View.VISIBLE) {
            searchListView.setVisibility(View.INVISIBLE);
            searchTitle.setVisibility(View.INVISIBLE);
            searchCloseImgBtn.setVisibility(View.INVISIBLE);
            searchEdit.setText("");
            searchEdit.removeTextChangedListener(searchTxtWatcher);
        } else {
            searchListView.setVisibility(View.VISIBLE);
            searchTitle.setVisibility(View.VISIBLE);
            searchCloseImgBtn.setVisibility(View.VISIBLE);
            updateSearchListView();
            searchEdit.addTextChangedListener(searchTxtWatcher);
        }
    }

    /**
     * Runs the search again after every edit while the panel is open.
     */
    TextWatcher searchTxtWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSearchListView();
        }
    };

    public void updateSearchListView() {
        // Empty text yields an empty list. A match adds the dish only once, keyed by its id. For
        // example, the query "3" matches a dish named "Dish 3" and a dish priced "30".
        List<Bs_Dishes> searshLsit = new ArrayList<Bs_Dishes>();
        Map<Long, Boolean> haveIdMap = new HashMap<Long, Boolean>();
        try {
            String s = searchEdit.getText().toString();
            if (s.length() > 0) {
                for (Bs_Dishes bsDishes : MyApp.dishesList) {
                    // A dish matches when its name, show name, single code or price text contains
                    // the query. A null field is skipped, so such a dish does not end the search.
                    if ((bsDishes.getName() != null && bsDishes.getName().contains(s))
                            || (bsDishes.getShowname() != null && bsDishes.getShowname().contains(s))
                            || (bsDishes.getSinglecode() != null && bsDishes.getSinglecode().contains(s))
                            || (bsDishes.getPrice() != null && bsDishes.getPrice().contains(s))) {
                        // skip dishes already added
                        if (haveIdMap.get(bsDishes.getId()) == null) {
                            searshLsit.add(bsDishes);
                            haveIdMap.put(bsDishes.getId(), true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first call creates the search adapter, and later calls hand it the new list.
        if (searchAdapter == null) {
            searchAdapter = new DishesAdapter(context, searshLsit, this, shoppingListView);
            searchListView.setAdapter(searchAdapter);
        } else {
            searchAdapter.setDishesList(searshLsit);
        }
    }

    private View.OnClickListener backImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set-meal result. If no data comes back, for example when the user leaves PackActivity
        // without choosing, the exception is caught and the cart is unchanged.
        if (requestCode == 1) {
            // result of the set-meal selection
            try {
                DishesPackService dishesPackService = (DishesPackService) data.getSerializableExtra("dishesPackService");
                // Converts the chosen items to order-package lines. The properties of every item
                // are then gathered into one list.
                dishesPackService.checkPackToOrderPack();
                if (dishesPackService.getStOrderPackageList() != null && dishesPackService.getBsDishes() != null) {
                    List<St_OrderDishesProperty> orderDishesProperties = new ArrayList<St_OrderDishesProperty>();
                    for (Long key : dishesPackService.getStOrderDishesPtyMap().keySet()) {
                        orderDishesProperties.addAll((Collection) dishesPackService.getStOrderDishesPtyMap().get(key));
                    }
                    Bs_Dishes bsDishes = dishesPackService.getBsDishes();
                    // The set meal's computed price is written onto the dish before it is added as
                    // a package.
                    bsDishes.setPriceToBig(dishesPackService.getPackPrice());
                    stOrderService.addShoppingPack(bsDishes, dishesPackService.getStOrderPackageList(), orderDishesProperties);
                    updateShopping();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2) {
            // result of the order page
            try {
                // A result code of 0, which is Activity.RESULT_CANCELED, makes the returned
                // service replace the local one. A "close" flag of true then finishes this screen
                // too.
                if (resultCode == 0) {
                    stOrderService = (StOrderService) data.getSerializableExtra("stOrderService");
                    updateShopping();
                }
                boolean closeRes = data.getBooleanExtra("close", false);
                if (closeRes) {
                    finish();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Saves an unsent order with dishes before leaving.
     */
    private void back() {
        // Only an unsent order that has dishes is saved, with the argument true. An empty cart or
        // an already sent order is left as it is.
        if (stOrderService.getStOrder().getState() == St_Order.State.NOTORDER.state && stOrderService.getOrderDishesList().size() > 0) {
            stOrderService.saveOrder(true);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // The back key always goes through back(), so unsent dishes are saved. It does not reach
        // super, while every other key goes to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            flag = false;
            back();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
