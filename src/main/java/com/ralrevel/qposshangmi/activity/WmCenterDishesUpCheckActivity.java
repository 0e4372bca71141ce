/*
 * Lets the user browse dish categories, tick dishes into a selection panel, search them, and
 * upload the ticked dishes through WmHttp. onCreate starts MySyn, which loads data into
 * WmDishesService off the main thread and then, on the main thread, builds the adapters, loads the
 * animations and wires the panel, search, upload, clear and overlay listeners, so those controls
 * ignore taps until loading ends. The service holds the selection: add, remove and clear go
 * through it, and updateShopping then redraws the panel, the count bubble and the per-category
 * counts. Uploading turns the selection into ApiDish objects and sends them in UpWmDishesAsyn,
 * which saves the dishes and closes the screen only on success.
 */
package com.ralrevel.qposshangmi.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

import com.selrenia.domain.common.utils.Utils;
import com.selrenia.domain.common.utils.WeakAsyncTask;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_StoreCls;
import com.selrenia.domain.entity.wm.ApiDish;
import com.selrenia.domain.service.wmcenter.WmDishesService;
import com.selrenia.domain.service.wmcenter.WmHttp;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.adapter.WmCenterDishesUpCheckAdapter;
import com.ralrevel.qposshangmi.adapter.WmDishesUpCheckCarAdapter;
import com.ralrevel.qposshangmi.adapter.WmDishesUpCheckClsAdapter;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.viewutil.KeyShow;
import com.ralrevel.qposshangmi.viewutil.MaxListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.xutils.view.annotation.ViewInject;

public class WmCenterDishesUpCheckActivity extends BaseActivity {
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;
    @ViewInject(R.id.dishesClsListView)
    ListView dishesClsListView;
    @ViewInject(R.id.dishesListView)
    ListView dishesListView;
    @ViewInject(R.id.botcon)
    ConstraintLayout botcon;
    @ViewInject(R.id.checkListView)
    ListView checkListView;
    @ViewInject(R.id.shoppingCarImg)
    ImageView shoppingCarImg;
    @ViewInject(R.id.clearTxt)
    TextView clearTxt;
    @ViewInject(R.id.clearBtn)
    Button clearBtn;
    @ViewInject(R.id.searchEdit)
    EditText searchEdit;
    @ViewInject(R.id.closeImgBtn)
    ImageButton searchCloseImgBtn;
    @ViewInject(R.id.searchTitle)
    TextView searchTitle;
    @ViewInject(R.id.searchListView)
    ListView searchListView;
    @ViewInject(R.id.uploadCon)
    ConstraintLayout uploadCon;
    @ViewInject(R.id.bubbleImg)
    ImageView bubbleImg;
    @ViewInject(R.id.bubbleNumTxt)
    TextView bubbleNumTxt;
    @ViewInject(R.id.checkTitleCon)
    ConstraintLayout checkTitleCon;
    @ViewInject(R.id.half_bg)
    ImageButton half_bg;

    WmDishesUpCheckClsAdapter dishesUpCheckClsAdapter;
    WmCenterDishesUpCheckAdapter dishesUpCheckAdapter;
    WmDishesUpCheckCarAdapter dishesUpCheckCarAdapter;
    WmCenterDishesUpCheckAdapter searchAdapter;
    WmDishesService wmDishesService;

    Animation viewScaleOpen;
    Animation viewScaleClose;

    Animation botToTopOpen;
    Animation botToTopClose;

    ProgressDialog m_pDialog;

    /**
     * Set to this activity in onCreate, before any listener or task reads it.
     */
    Context context;
    /**
     * Category last shown through setDishesByClsId. While it is null, a load shows the first
     * category; otherwise the load reopens this one after rebuilding the lists.
     */
    Long clsId = null;

    /**
     * Opens the upload dialog only when the service exists and at least one dish is ticked; with
     * nothing ticked the tap does nothing. The selection is read once here, and that same list is
     * sent when confirm is pressed.
     */
    private View.OnClickListener uploadConOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (wmDishesService != null) {
                final List<Bs_Dishes> checkList = wmDishesService.getCheckDishList();
                if (checkList.size() > 0) {
                    View view = LayoutInflater.from(context).inflate(R.layout.wmcenter_dishesup_view, null);
                    final Dialog invenDialog = new Dialog(context, R.style.dialog);
                    invenDialog.setContentView(view);
                    // Fixes the dialog at 300 by 300 dp, converted to pixels for the screen
                    // density by Utils.dip2px.
                    invenDialog.getWindow().setLayout(Utils.dip2px(context, 300), Utils.dip2px(context, 300));
                    invenDialog.setCancelable(true);
                    invenDialog.show();

                    ImageButton closeImgBtn = view.findViewById(R.id.closeImgBtn);
                    closeImgBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (invenDialog != null) {
                                invenDialog.dismiss();
                            }
                        }
                    });
                    final TextView elmTxt = view.findViewById(R.id.elmTxt);
                    final ImageView elmImg = view.findViewById(R.id.elmImg);
                    final TextView meituanTxt = view.findViewById(R.id.meituanTxt);
                    final ImageView meituanImg = view.findViewById(R.id.meituanImg);
                    final TextView baiduTxt = view.findViewById(R.id.baiduTxt);
                    final ImageView baiduImg = view.findViewById(R.id.baiduImg);
                    Button confirmBtn = view.findViewById(R.id.confirmBtn);

                    // Each label tap flips its checkmark between VISIBLE and INVISIBLE. The image
                    // visibility is the only record of the choice, and the confirm button reads it
                    // back; the starting state comes from the layout.
                    elmTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (elmImg.getVisibility() == View.VISIBLE) {
                                elmImg.setVisibility(View.INVISIBLE);
                            } else {
                                elmImg.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    meituanTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (meituanImg.getVisibility() == View.VISIBLE) {
                                meituanImg.setVisibility(View.INVISIBLE);
                            } else {
                                meituanImg.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    baiduTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (baiduImg.getVisibility() == View.VISIBLE) {
                                baiduImg.setVisibility(View.INVISIBLE);
                            } else {
                                baiduImg.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    confirmBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flags are read from the three checkmarks. For example, only
                            // meituanImg visible gives elm=false, meituan=true, baidu=false,
                            // passed in that order to updishesToWm.
                            boolean elm = false;
                            boolean meituan = false;
                            boolean baidu = false;
                            if (elmImg.getVisibility() == View.VISIBLE) {
                                elm = true;
                            }

                            if (meituanImg.getVisibility() == View.VISIBLE) {
                                meituan = true;
                            }

                            if (baiduImg.getVisibility() == View.VISIBLE) {
                                baidu = true;
                            }
                            List<ApiDish> apiDishList = wmDishesService.updishesToWm(checkList, elm, meituan, baidu);
                            // Fetched after updishesToWm has run and handed to the task with the
                            // ApiDish list; these are the dishes saved locally if the upload
                            // succeeds.
                            final List<Bs_Dishes> updishesList = wmDishesService.getUpdishesList();

                            // The task holds the activity only through a WeakReference, and each
                            // upload runs on a newly created cached thread pool. The dialog is
                            // dismissed once the task has been started.
                            new UpWmDishesAsyn(new WeakReference<WmCenterDishesUpCheckActivity>(WmCenterDishesUpCheckActivity.this), apiDishList, updishesList).executeOnExecutor(Executors.newCachedThreadPool());

                            if (invenDialog != null) {
                                invenDialog.dismiss();
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Sends the prepared ApiDish list on a background thread. On the SUCCESS code it records the
     * uploaded dishes and closes the activity; on any other code the activity stays open and the
     * selection is left unchanged.
     */
    class UpWmDishesAsyn extends WeakAsyncTask<Boolean, Boolean, Integer, WmCenterDishesUpCheckActivity> {
        List<ApiDish> apiDishList;
        List<Bs_Dishes> updishesList;

        protected UpWmDishesAsyn(WeakReference<WmCenterDishesUpCheckActivity> mTarget, List<ApiDish> apiDishList, List<Bs_Dishes> updishesList) {
            super(mTarget);
            this.apiDishList = apiDishList;
            this.updishesList = updishesList;
        }


        @Override
        protected void onPreExecute(WmCenterDishesUpCheckActivity activity) {
            // Builds a non-cancelable spinner with the uploading message into m_pDialog, which
            // onPostExecute dismisses.
            m_pDialog = new ProgressDialog(context);
            m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            m_pDialog.setMessage(context.getString(R.string.uploading));
            m_pDialog.setIndeterminate(false);
            m_pDialog.setCancelable(false);
        }

        @Override
        protected Integer doInBackground(WmCenterDishesUpCheckActivity activity, Boolean... params) {
            // The upload runs first. The status call, using the key from the same WmHttp instance,
            // runs only when the upload returned SUCCESS; its own outcome is not checked, and only
            // the upload's code is returned.
            WmHttp wmHttp = new WmHttp();
            Integer result = wmHttp.updishes(apiDishList);
            if (result == WmHttp.ResCode.SUCCESS.rescode) {
                wmHttp.food_upload_status(wmHttp.getKey());
            }
            return result;
        }

        @Override
        protected void onPostExecute(WmCenterDishesUpCheckActivity activity, Integer result) {
            m_pDialog.dismiss();
            if (result == WmHttp.ResCode.SUCCESS.rescode) {
                // Each dish from updishesList is saved through saveUpSoneDish before finish closes
                // the screen.
                for (Bs_Dishes dishes : updishesList) {
                    wmDishesService.saveUpSoneDish(dishes);
                }
                finish();
                return;
            }
        }
    }


    @Override
    public int bringContentViewId() {
        return R.layout.wmcenter_dishesup_check_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        backImgBtn.setOnClickListener(backImgBtnOnClick);
        init();
    }

    private void init() {
        new MySyn(new WeakReference<WmCenterDishesUpCheckActivity>(this)).executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Remembers the category so a later reload reopens it, then swaps the list in the existing
     * dish adapter. This needs MySyn to have set wmDishesService and dishesUpCheckAdapter first.
     */
    public void setDishesByClsId(Long clsId) {
        this.clsId = clsId;
        List<Bs_Dishes> dishesList = wmDishesService.getDishesByCls(clsId);
        dishesUpCheckAdapter.setBsDishesList(dishesList);
    }

    /**
     * A package dish goes to settings only when its meal type is NORMAL; any other meal type shows
     * the dishesup_nopack toast and stops. Non-package dishes always go through. Request code 1 is
     * the one onActivityResult checks.
     */
    public void dishesSetting(Bs_Dishes dishes) {
        if (dishes.getDishestype() == Bs_Dishes.DishesType.PACK.dishesType) {
            if (dishes.getMealtype() != Bs_Dishes.MealType.NORMAL.mealType) {
                MyApp.showToast(context.getString(R.string.dishesup_nopack));
                return;
            }
        }

        final Intent intent = new Intent(this, WmCenterDishesSettingActivity.class);
        intent.putExtra("dishes", dishes);
        startActivityForResult(intent, 1);
    }

    /**
     * Changes the selection held by the service, then redraws the panel, bubble and category
     * counts through updateShopping.
     */
    public void addCheckDish(Bs_Dishes dishes) {
        wmDishesService.addCheckDish(dishes);
        updateShopping();
    }

    public void removeCheckDish(Bs_Dishes dishes) {
        wmDishesService.removeCheckDish(dishes);
        updateShopping();
    }

    public boolean dishesIsCheck(Bs_Dishes dishes) {
        return wmDishesService.dishesIsCheck(dishes);
    }

    View.OnClickListener shohintCarOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hintShowCar();
        }
    };

    /**
     * Acts as a toggle. A visible panel is closed. A hidden one opens only when the selection map
     * is non-null and non-empty, so tapping the bar with nothing ticked leaves it closed. Opening
     * plays the scale and slide animations, swaps the cart icon and shows half_bg, which closes
     * the panel when tapped.
     */
    private void hintShowCar() {
        if (checkListView.getVisibility() == View.VISIBLE) {
            hintShoppingCar();
        } else {
            if (wmDishesService.getCheckDishMap() != null) {
                if (wmDishesService.getCheckDishMap().size() > 0) {
                    checkListView.startAnimation(viewScaleOpen);
                    checkListView.setVisibility(View.VISIBLE);

                    checkTitleCon.startAnimation(botToTopOpen);
                    checkTitleCon.setVisibility(View.VISIBLE);
                    shoppingCarImg.setImageResource(R.mipmap.wm_dishes_term_check);
                    half_bg.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private View.OnClickListener half_bgOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hintShoppingCar();
        }
    };

    /**
     * Reverses the opening done in hintShowCar: it plays the closing animations, sets both views
     * GONE, restores the plain cart icon and hides the overlay. It does not check visibility
     * itself; updateShopping checks before calling it.
     */
    public void hintShoppingCar() {
        checkListView.startAnimation(viewScaleClose);
        checkListView.setVisibility(View.GONE);
        checkTitleCon.startAnimation(botToTopClose);
        checkTitleCon.setVisibility(View.GONE);
        shoppingCarImg.setImageResource(R.mipmap.wm_dishes_term);
        half_bg.setVisibility(View.INVISIBLE);
    }

    /**
     * Shared by clearTxt and clearBtn. After clearing, notifyDataSetChanged redraws the dish rows
     * so their tick state follows the emptied selection.
     */
    private View.OnClickListener clearTxtOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            wmDishesService.clearCheckDish();
            updateShopping();
            dishesUpCheckAdapter.notifyDataSetChanged();
            dishesUpCheckClsAdapter.refreshNum(wmDishesService.getCheckClsNumMap());
        }
    };

    /**
     * Creates the panel adapter on the first call and replaces its list after that. An empty
     * selection closes an open panel and hides the bubble; otherwise the bubble shows the count,
     * for example "3" for three ticked dishes. The category count refresh needs
     * dishesUpCheckClsAdapter, which MySyn builds.
     */
    public void updateShopping() {
        List<Bs_Dishes> dishesList;
        dishesList = wmDishesService.getCheckDishList();
        if (dishesUpCheckCarAdapter == null) {
            dishesUpCheckCarAdapter = new WmDishesUpCheckCarAdapter(this, dishesList);
            checkListView.setAdapter(dishesUpCheckCarAdapter);
        } else {
            dishesUpCheckCarAdapter.setDishesList(dishesList);
        }

        if (dishesList.size() <= 0) {
            if (checkListView.getVisibility() == View.VISIBLE) {
                hintShoppingCar();
            }
        }
        if (dishesList.size() <= 0) {
            bubbleNumTxt.setText("0");
            bubbleNumTxt.setVisibility(View.INVISIBLE);
            bubbleImg.setVisibility(View.INVISIBLE);
        } else {
            bubbleNumTxt.setText(String.valueOf(dishesList.size()));
            bubbleNumTxt.setVisibility(View.VISIBLE);
            bubbleImg.setVisibility(View.VISIBLE);
        }

        dishesUpCheckClsAdapter.refreshNum(wmDishesService.getCheckClsNumMap());
    }

    /**
     * Opens the search view and keyboard only while the results list is hidden; taps on the field
     * while search is open do nothing here.
     */
    private View.OnClickListener searchEditOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (searchListView.getVisibility() != View.VISIBLE) {
                showSearchView();
                KeyShow.showKey(searchEdit);
            }
        }
    };

    /**
     * Relies on showSearchView toggling: with search open, this call closes it. The field is then
     * made non-focusable and the keyboard hidden.
     */
    private View.OnClickListener searchCloseImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showSearchView();
            searchEdit.setFocusable(false);
            KeyShow.hideKey(searchEdit);
        }
    };

    /**
     * Closing clears the text while searchTxtWatcher is still attached, so setText("") triggers
     * one more search with an empty string before the watcher is removed. Opening searches the
     * current text and then attaches the watcher. Because the watcher is added only on open and
     * removed on close, it is registered once per open.
     */
    private void showSearchView() {
        if (searchListView.getVisibility() == View.VISIBLE) {
            searchListView.setVisibility(View.INVISIBLE);
            searchTitle.setVisibility(View.INVISIBLE);
            searchCloseImgBtn.setVisibility(View.INVISIBLE);
            searchEdit.setText("");
            searchEdit.removeTextChangedListener(searchTxtWatcher);
        } else {
            searchListView.setVisibility(View.VISIBLE);
            //开启搜索界面就全部搜索 然后"搜索:"
            searchTitle.setVisibility(View.VISIBLE);
            searchCloseImgBtn.setVisibility(View.VISIBLE);
            updateSearchListView();
            searchEdit.addTextChangedListener(searchTxtWatcher);
        }
    }

    /**
     * Only afterTextChanged does any work: every edit reruns the search with the whole current
     * text.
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

    /**
     * Any exception from reading the text or searching gives an empty result list instead of a
     * crash. The adapter is created on the first call and reused after that.
     */
    public void updateSearchListView() {
        List<Bs_Dishes> searshLsit;
        try {
            String s = searchEdit.getText().toString();
            searshLsit = wmDishesService.searchDishesList(s);
        } catch (Exception e) {
            searshLsit = new ArrayList<>();
        }
        if (searchAdapter == null) {
            searchAdapter = new WmCenterDishesUpCheckAdapter(context, searshLsit);
            searchListView.setAdapter(searchAdapter);
        } else {
            searchAdapter.setBsDishesList(searshLsit);
        }
    }

    private View.OnClickListener backImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Reloads only when the settings screen returned "setting" as true. A null intent or a missing
     * extra throws NullPointerException (for a null intent, or when unboxing a null Boolean),
     * which the empty catch swallows, so nothing reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            try {
                Log.e("devlog", "wmDishesService=" + wmDishesService);
                Boolean res = (Boolean) data.getSerializableExtra("setting");
                if (res) {
                    init();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Loads dish data off the main thread, then builds or refreshes the UI on it. It runs for the
     * first load and for every reload started by init.
     */
    private class MySyn extends WeakAsyncTask<Boolean, Boolean, Boolean, WmCenterDishesUpCheckActivity> {

        protected MySyn(WeakReference<WmCenterDishesUpCheckActivity> mTarget) {
            super(mTarget);
        }

        @Override
        protected void onPreExecute(WmCenterDishesUpCheckActivity wmCenterDishesUpCheckActivity) {
        }

        @Override
        protected Boolean doInBackground(WmCenterDishesUpCheckActivity wmCenterDishesUpCheckActivity, Boolean... strings) {
            // The cast to MaxListView caps the selection panel at 300 dp; if the cast fails, the
            // exception is swallowed and no cap is set.
            try {
                ((MaxListView) checkListView).setListViewHeight(Utils.dip2px(context, 300));
            } catch (Exception e) {
            }
            // The service is created once and reused by later reloads, while initDishes runs on
            // every load.
            if (wmDishesService == null) {
                wmDishesService = new WmDishesService();
            }
            wmDishesService.initDishes();
            return null;
        }

        @Override
        protected void onPostExecute(WmCenterDishesUpCheckActivity wmCenterDishesUpCheckActivity, Boolean aBoolean) {
            // The animations are loaded only here, so hintShowCar and hintShoppingCar need a
            // finished load.
            viewScaleOpen = AnimationUtils.loadAnimation(wmCenterDishesUpCheckActivity, R.anim.bot_top_scale_open);
            viewScaleClose = AnimationUtils.loadAnimation(wmCenterDishesUpCheckActivity, R.anim.bot_top_scale_close);
            botToTopOpen = AnimationUtils.loadAnimation(wmCenterDishesUpCheckActivity, R.anim.bot_top_open);
            botToTopClose = AnimationUtils.loadAnimation(wmCenterDishesUpCheckActivity, R.anim.bot_top_close);
            List<Bs_StoreCls> dishesClsList = wmDishesService.getDishesClsList();
            // Adapters are created on the first load; reloads only give them new lists, so each
            // ListView keeps its adapter.
            if (dishesUpCheckClsAdapter == null) {
                dishesUpCheckClsAdapter = new WmDishesUpCheckClsAdapter(wmCenterDishesUpCheckActivity, dishesClsList, wmCenterDishesUpCheckActivity);
                dishesClsListView.setAdapter(dishesUpCheckClsAdapter);
            } else {
                dishesUpCheckClsAdapter.setDishesClsList(dishesClsList);
            }

            List<Bs_Dishes> dishesList;
            // The first category's entry in getDishesMap supplies the initial dishes; with no
            // categories, a copy of MyApp.dishesList is used. A category with no map entry yields
            // null, which becomes an empty list below.
            if (dishesClsList.size() > 0) {
                dishesList = wmDishesService.getDishesMap().get(dishesClsList.get(0).getId());
            } else {
                dishesList = new ArrayList<>();
                dishesList.addAll(MyApp.dishesList);
            }
            if (dishesList == null) {
                dishesList = new ArrayList<>();
            }
            if (dishesUpCheckAdapter == null) {
                dishesUpCheckAdapter = new WmCenterDishesUpCheckAdapter(context, dishesList);
                dishesListView.setAdapter(dishesUpCheckAdapter);
            } else {
                dishesUpCheckAdapter.setBsDishesList(dishesList);
            }


            // Listeners are attached only here. A reload sets the same listener objects again.
            botcon.setOnClickListener(shohintCarOnClick);
            searchEdit.setOnClickListener(searchEditOnClick);
            searchCloseImgBtn.setOnClickListener(searchCloseImgBtnOnClick);

            uploadCon.setOnClickListener(uploadConOnClick);
            clearTxt.setOnClickListener(clearTxtOnClick);
            clearBtn.setOnClickListener(clearTxtOnClick);
            half_bg.setOnClickListener(half_bgOnClick);

            // On a reload, shows the category last picked instead of the first one.
            if (clsId != null) {
                setDishesByClsId(clsId);
            }
        }
    }

    /**
     * Every close, including the back button and a successful upload, plays the logout transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.logoutin, R.anim.logoutout);
    }

    /**
     * Every launch-for-result from this screen, including dishesSetting, plays the zoom
     * transition.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
