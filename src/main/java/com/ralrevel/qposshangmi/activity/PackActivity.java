/*
 * Shows a set-meal dish so the user can adjust it before it goes into an order. The activity reads
 * the dish and order id from the launching intent and builds a DishesPackService, which holds all
 * the selection and price state. It then fills one list with one of three adapters, chosen by the
 * dish's meal type. The adapters are built with this activity, and its public methods are entry
 * points that delegate to the service and redraw the price. The replacement and practice dialogs
 * write their choices into that same service. On confirm, the service itself is returned to the
 * caller as the result.
 */
package com.ralrevel.qposshangmi.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.common.stickygridheaders.StickyGridHeadersGridView;
import com.selrenia.domain.common.utils.Utils;
import com.selrenia.domain.entity.PackReplaceEntity;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_DishesPackage;
import com.selrenia.domain.entity.bs.Bs_Practice;
import com.selrenia.domain.service.DishesPackService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.adapter.PackDefAdapter;
import com.ralrevel.qposshangmi.adapter.PackEdtPtyAdapter;
import com.ralrevel.qposshangmi.adapter.PackNumAdapter;
import com.ralrevel.qposshangmi.adapter.PackReplaceAdapter;
import com.ralrevel.qposshangmi.adapter.PackReplaceViewAdapter;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.viewutil.BaseDialog;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 套餐
 *
 */
public class PackActivity extends BaseActivity {

    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;
    @ViewInject(R.id.shoppingOkImgBtn)
    ImageButton shoppingOkImgBtn;
    @ViewInject(R.id.priceTxt)
    TextView priceTxt;
    @ViewInject(R.id.packName)
    TextView packName;
    @ViewInject(R.id.packdetaTxt)
    TextView packdetaTxt;
    @ViewInject(R.id.packListView)
    ListView packListView;

    Context context;
    /**
     * Currency prefix read from R.string.money and put in front of every price shown in priceTxt.
     */
    String money;
    /**
     * Created once in initData from the dish and order id; every dialog and adapter callback reads
     * and changes this one instance.
     */
    DishesPackService dishesPackService;
    /**
     * Assigned only in the NUMCK branch of initData, and addNumPack and removeNumPack refresh it
     * after each count change.
     */
    PackNumAdapter packNumAdapter;

    @Override
    public int bringContentViewId() {
        return R.layout.dishes_pack_replace_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        money = context.getString(R.string.money);
        Intent intent = getIntent();
        // The dish arrives serialized under "bsDishes", and orderId falls back to -1 when the
        // extra is absent.
        Bs_Dishes bs_Dishes = (Bs_Dishes) intent.getSerializableExtra("bsDishes");
        Long orderId = intent.getLongExtra("orderId",-1);
        initData(bs_Dishes,orderId);
    }

    public void initData(Bs_Dishes bs_Dishes,Long orderId){
        dishesPackService = new DishesPackService(bs_Dishes,orderId);
        // The list price is rounded to two places, so 12.345 with a currency prefix of "¥" shows
        // as "¥12.35" (assuming half-up rounding).
        priceTxt.setText(money + BigDecimalUtils.roundToString(bs_Dishes.getPriceToBig(),2));
        // Prefers the display name and falls back to the plain name only when getShowname() is
        // null.
        packName.setText(bs_Dishes.getShowname() != null ? bs_Dishes.getShowname() : bs_Dishes.getName());

        // REPLACE_AND and REPLACE_OR share one path, where the list is built from the service's
        // currently chosen entries rather than from the sorted package list.
        if(bs_Dishes.getMealtype() == Bs_Dishes.MealType.REPLACE_AND.mealType ||
                bs_Dishes.getMealtype() == Bs_Dishes.MealType.REPLACE_OR.mealType){
            packdetaTxt.setText(context.getString(R.string.sure_replace_please));
            PackReplaceAdapter packReplaceAdapter = new PackReplaceAdapter(this,dishesPackService.getCheckEnt());
            packListView.setAdapter(packReplaceAdapter);
        }else if(bs_Dishes.getMealtype() == Bs_Dishes.MealType.NUMCK.mealType){
            // The hint appends the required count and "项", so a selectnum of 3 reads as the
            // choose_please text followed by "3项".
            packdetaTxt.setText(new StringBuilder(context.getString(R.string.choose_please)).append(bs_Dishes.getSelectnum()).append("项"));
            packNumAdapter = new PackNumAdapter(this,dishesPackService.getSortPackList());
            packListView.setAdapter(packNumAdapter);
        }else{
            packdetaTxt.setText(context.getString(R.string.pack_sure));
            PackDefAdapter packDefAdapter = new PackDefAdapter(this,dishesPackService.getSortPackList());
            packListView.setAdapter(packDefAdapter);
        }
        // Listeners are attached only after dishesPackService exists, because both handlers rely
        // on it.
        shoppingOkImgBtn.setOnClickListener(shoppingOkImgBtnOnClick);
        backImgBtn.setOnClickListener(backImgBtnOnClick);
    }

    private View.OnClickListener backImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    private View.OnClickListener shoppingOkImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A true result from checkDshSelNum is treated as too few dishes chosen and keeps the
            // screen open with a toast. Only false returns the whole service under
            // "dishesPackService" with RESULT_OK.
            if(!dishesPackService.checkDshSelNum()){
                Intent intent = new Intent();
                intent.putExtra("dishesPackService",dishesPackService);
                setResult(RESULT_OK,intent);
                finish();
            }else{
                MyApp.showToast("套餐菜品数量不够,请重新选择");
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the exit animation applies to every way this screen closes,
        // including back and confirm.
        overridePendingTransition(R.anim.logoutin,R.anim.logoutout);
    }


    /******************************替换********************************/
    public void repClick(final PackReplaceEntity packReplaceEntity){
        // Loads the candidate substitutes for the tapped entry, and their count sets the dialog
        // size.
        List<PackReplaceEntity> packReplaceEntityList = dishesPackService.getRepByEnt(packReplaceEntity);
        // The dialog is 270dp high for fewer than 3 candidates and 380dp for 3 or more, with a
        // fixed width of 270dp.
        int height=270;
        if(packReplaceEntityList.size() >= 3){
            height=380;
        }

        View canView = LayoutInflater.from(this).inflate(R.layout.dishes_pack_replace_view,null);
        final Dialog invenDialog=new BaseDialog(this, R.style.dialog);
        invenDialog.setContentView(canView);
        // setLayout takes pixels, so both dp sizes go through Utils.dip2px first.
        invenDialog.getWindow().setLayout(Utils.dip2px(this, 270), Utils.dip2px(this, height));
        invenDialog.setCancelable(true);
        invenDialog.show();
        ImageButton closeImgBtn = (ImageButton)canView.findViewById(R.id.closeImgBtn);
        closeImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (invenDialog != null) {
                    invenDialog.dismiss();
                }
            }
        });

        GridView dishesGridView = (GridView)canView.findViewById(R.id.dishesGridView);
        final PackReplaceViewAdapter packReplaceViewAdapter = new PackReplaceViewAdapter(this,packReplaceEntityList);
        dishesGridView.setAdapter(packReplaceViewAdapter);

        Button confirmBtn = (Button)canView.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null from getCheckEntity means nothing was picked, so the dialog just closes
                // and leaves the service untouched.
                PackReplaceEntity packReplaceEntity = packReplaceViewAdapter.getCheckEntity();
                if(packReplaceEntity != null) {
                    // After the substitute is recorded, the list adapter is rebuilt from
                    // getCheckEnt and the price is recalculated, because the swap can change both
                    // the shown entries and the total.
                    dishesPackService.addCheckRep(packReplaceEntity);
                    PackReplaceAdapter packReplaceAdapter = new PackReplaceAdapter(PackActivity.this, dishesPackService.getCheckEnt());
                    packListView.setAdapter(packReplaceAdapter);
                    priceTxt.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(dishesPackService.getTotalPrice(),2)));
                }

                if (invenDialog != null) {
                    invenDialog.dismiss();
                }
            }
        });

    }

    public boolean checkedPractice_rep(PackReplaceEntity packReplaceEntity){
        return dishesPackService.checkedPractice_rep(packReplaceEntity);
    }

    public boolean checkedPractice_num(Bs_DishesPackage bs_DishesPackage){
        return dishesPackService.checkedPractice_num(bs_DishesPackage);
    }

    public void ptyImgBtn_num(Bs_DishesPackage bs_DishesPackage) {
        // The package row's id is the key into the service's dish map, and the value is cast to
        // Bs_Dishes for its name and for the adapter.
        final Bs_Dishes bs_Dishes = (Bs_Dishes) dishesPackService.getDishesMap().get(bs_DishesPackage.getId());
        View dishePtyView = LayoutInflater.from(context).inflate(R.layout.pack_pty_view,null);
        final Dialog invenDialog=new BaseDialog(context, R.style.dialog);
        invenDialog.setContentView(dishePtyView);
        // The practice dialog has a fixed size of 250 by 400 dp.
        invenDialog.getWindow().setLayout(Utils.dip2px(context, 250), Utils.dip2px(context, 400));
        invenDialog.setCancelable(true);
        invenDialog.show();
        TextView nameTxt = (TextView)dishePtyView.findViewById(R.id.nameTxt);
        nameTxt.setText(bs_Dishes.getShowname() != null ? bs_Dishes.getShowname() : bs_Dishes.getName());
        ImageButton closeImg = (ImageButton)dishePtyView.findViewById(R.id.closeImgBtn);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (invenDialog != null) {
                    invenDialog.dismiss();
                }
            }
        });
        StickyGridHeadersGridView ptyGridview = (StickyGridHeadersGridView)dishePtyView.findViewById(R.id.ptyGridview);
        // The adapter needs the dish: its spec rows are priced from the dishes of the dish's speccode.
        final PackEdtPtyAdapter dishesEdtPtyAdapter =new PackEdtPtyAdapter(context,dishesPackService.getPractice_num(bs_DishesPackage),bs_Dishes);
        // The service's check map is passed to the adapter before setAdapter, so the grid is built
        // with the service's current practice choices.
        dishesEdtPtyAdapter.setCheckMap(dishesPackService.getCheckPracticeMap());
        ptyGridview.setAdapter(dishesEdtPtyAdapter);

        Button confirmBtn = (Button)dishePtyView.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checked list is read first. The service then clears every practice in this
                // dialog's list and adds back only the checked ones. Together these calls replace
                // this dish's choices and leave other dishes' practices as they are.
                List<Bs_Practice> bs_Practices = dishesEdtPtyAdapter.getCheckPracticeList();
                dishesPackService.clearIndexPractice(dishesEdtPtyAdapter.getPracticeList());
                dishesPackService.addPractice(bs_Practices);
                // Practices can carry a price, so the total is shown again after each confirm.
                priceTxt.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(dishesPackService.getTotalPrice(),2)));
                if (invenDialog != null) {
                    invenDialog.dismiss();
                }
            }
        });

    }

    public void ptyImgBtn_rep(PackReplaceEntity packReplaceEntity){
        View dishePtyView = LayoutInflater.from(context).inflate(R.layout.pack_pty_view,null);
        final Dialog invenDialog=new BaseDialog(context, R.style.dialog);
        invenDialog.setContentView(dishePtyView);
        invenDialog.getWindow().setLayout(Utils.dip2px(context, 250), Utils.dip2px(context, 400));
        invenDialog.setCancelable(true);
        invenDialog.show();

        TextView nameTxt = (TextView)dishePtyView.findViewById(R.id.nameTxt);
        // The dialog title comes from the replace entry's own name instead of a dish lookup.
        nameTxt.setText(packReplaceEntity.getName());
        ImageButton closeImg = (ImageButton)dishePtyView.findViewById(R.id.closeImgBtn);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (invenDialog != null) {
                    invenDialog.dismiss();
                }
            }
        });

        StickyGridHeadersGridView ptyGridview = (StickyGridHeadersGridView)dishePtyView.findViewById(R.id.ptyGridview);
        // Same dialog as ptyImgBtn_num, but built from the replace entry; the adapter gets the dish
        // of the entry's first row (a substitute row is kept under its negated id).
        Long repId = packReplaceEntity.getReplaceIdList().get(0);
        // The entry needs at least one replace id. For a first id of 12 the key is 12, or -12 when
        // getRep() is true.
        final PackEdtPtyAdapter dishesEdtPtyAdapter =new PackEdtPtyAdapter(context,dishesPackService.getPractice_rep(packReplaceEntity),
                dishesPackService.getDishesMap().get(packReplaceEntity.getRep() ? repId * -1 : repId));
        dishesEdtPtyAdapter.setCheckMap(dishesPackService.getCheckPracticeMap());
        ptyGridview.setAdapter(dishesEdtPtyAdapter);

        Button confirmBtn = (Button)dishePtyView.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same clear-then-add sequence as ptyImgBtn_num, so only this dialog's
                // practices are replaced.
                List<Bs_Practice> bs_Practices = dishesEdtPtyAdapter.getCheckPracticeList();
                dishesPackService.clearIndexPractice(dishesEdtPtyAdapter.getPracticeList());
                dishesPackService.addPractice(bs_Practices);
                priceTxt.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(dishesPackService.getTotalPrice(),2)));
                if (invenDialog != null) {
                    invenDialog.dismiss();
                }
            }
        });

    }

    public boolean dshIsRep(PackReplaceEntity packReplaceEntity){
        return dishesPackService.dshIsRep(packReplaceEntity);
    }

    public void addNumPack(Bs_DishesPackage bs_DishesPackage){
        // A false result is shown as the choose_uplimit toast. The price and the list are
        // refreshed either way.
        boolean flag = dishesPackService.addNumPack(bs_DishesPackage);
        priceTxt.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(dishesPackService.getTotalPrice(),2)));
        if(!flag){
            showToast(context.getString(R.string.choose_uplimit));
        }
        // The adapter reads its counts from the service, so notifyDataSetChanged is enough to
        // redraw them.
        packNumAdapter.notifyDataSetChanged();
    }

    public void removeNumPack(Bs_DishesPackage bs_DishesPackage){
        // A false result shows the cancel_error toast. The price and list redraw regardless of the
        // result.
        boolean flag = dishesPackService.removeNumPack(bs_DishesPackage);
        priceTxt.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(dishesPackService.getTotalPrice(),2)));
        if(!flag){
            showToast(context.getString(R.string.cancel_error));
        }
        packNumAdapter.notifyDataSetChanged();
    }

    /**
     * Runs the same check the confirm button uses, exposed for the adapters.
     */
    public boolean checkDshSelNum(){
        return dishesPackService.checkDshSelNum();
    }

    public boolean checkPackSelNum(Bs_DishesPackage bs_DishesPackage){
        return dishesPackService.checkPackSelNum(bs_DishesPackage);
    }

    public boolean checkPackIsCheck(Bs_DishesPackage bs_DishesPackage){
        return dishesPackService.checkPackIsCheck(bs_DishesPackage);
    }
}
