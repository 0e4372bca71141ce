/*
 * Shows one dish passed in the launching intent under "dishes", lets the user edit its on-shelf
 * state, price and packing fee for the elm, mt and bd channels and its attributes, then saves and
 * uploads the edited dish. onCreate reads the dish and calls init, which builds an ApiDish through
 * WmDishesService and copies its foods into the views. The attribute dialog keeps its checked
 * practices in that same service instance, which init creates. The confirm listener copies the
 * views back into the shared dishes object, saves it locally, and sends it over HTTP on a
 * background thread. When that work ends, it returns RESULT_OK with "setting" set to true.
 */
package com.ralrevel.qposshangmi.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrenia.domain.common.stickygridheaders.StickyGridHeadersGridView;
import com.selrenia.domain.common.utils.Utils;
import com.selrenia.domain.dao.bs.BsDishesDb;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_Practice;
import com.selrenia.domain.entity.wm.ApiDish;
import com.selrenia.domain.entity.wm.Dish;
import com.selrenia.domain.service.bs.BsDishesBus;
import com.selrenia.domain.service.http.DishesUpdateHttp;
import com.selrenia.domain.service.wmcenter.WmDishesService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.adapter.DishesEdtPtyAdapter;
import com.ralrevel.qposshangmi.viewutil.BaseDialog;

import java.util.List;
import java.util.concurrent.Executors;

import org.xutils.view.annotation.ViewInject;

public class WmCenterDishesSettingActivity extends BaseActivity {

    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;
    @ViewInject(R.id.scrollview)
    ScrollView scrollview;
    @ViewInject(R.id.dishesImg)
    SimpleDraweeView dishesImg;
    @ViewInject(R.id.clsTxt)
    TextView clsTxt;
    @ViewInject(R.id.priceTxt)
    TextView priceTxt;
    @ViewInject(R.id.addImgBtn)
    ImageButton addImgBtn;
    @ViewInject(R.id.specTxt)
    TextView specTxt;
    @ViewInject(R.id.nameTxt)
    TextView nameTxt;
    @ViewInject(R.id.unitTxt)
    TextView unitTxt;
    @ViewInject(R.id.packingTxt)
    TextView packingTxt;
    @ViewInject(R.id.maxstockTxt)
    TextView maxstockTxt;
    @ViewInject(R.id.attributeTxt)
    TextView attributeTxt;
    @ViewInject(R.id.elmonshelfYesRdBtn)
    RadioButton elmonshelfYesRdBtn;
    @ViewInject(R.id.elmonshelfNoRdBtn)
    RadioButton elmonshelfNoRdBtn;
    @ViewInject(R.id.elmpriceEdt)
    EditText elmpriceEdt;
    @ViewInject(R.id.elmpackingfeeEdt)
    EditText elmpackingfeeEdt;
    @ViewInject(R.id.mtonshelfYesRdBtn)
    RadioButton mtonshelfYesRdBtn;
    @ViewInject(R.id.mtonshelfNoRdBtn)
    RadioButton mtonshelfNoRdBtn;
    @ViewInject(R.id.mtpriceEdt)
    EditText mtpriceEdt;
    @ViewInject(R.id.mtpackingfeeEdt)
    EditText mtpackingfeeEdt;
    @ViewInject(R.id.bdonshelfYesRdBtn)
    RadioButton bdonshelfYesRdBtn;
    @ViewInject(R.id.bdonshelfNoRdBtn)
    RadioButton bdonshelfNoRdBtn;
    @ViewInject(R.id.bdpriceEdt)
    EditText bdpriceEdt;
    @ViewInject(R.id.bdpackingfeeEdt)
    EditText bdpackingfeeEdt;
    @ViewInject(R.id.confirmBtn)
    Button confirmBtn;
    /**
     * This activity, kept for inflating the dialog, resolving string resources and sizing the
     * dialog.
     */
    Context context;
    /**
     * The dish received from the intent. The confirm listener edits it in place and then both
     * saves it locally and uploads it.
     */
    Bs_Dishes dishes;
    /**
     * Created anew on each init call. The attribute dialog reads its checked practices from this
     * instance and writes the new selection back to it.
     */
    WmDishesService wmDishesService;
    @Override
    public int bringContentViewId() {
        return R.layout.wmcenter_dishes_setting_layout;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before init, because init uses context.getString for the default spec text.
        context=this;
        backImgBtn.setOnClickListener(backImgBtnOnClick);
        // init reads this field, so it must be assigned before init runs.
        dishes=(Bs_Dishes) getIntent().getSerializableExtra("dishes");
        init();
        confirmBtn.setOnClickListener(confirmBtnOnClick);
    }
    /**
     * Fills the views from the ApiDish built for the current dish. The loop writes every food into
     * the same single set of views, so with two foods the screen ends up showing the second food's
     * values.
     */
    public void init(){
        wmDishesService=new WmDishesService();
        ApiDish dishPrice=wmDishesService.createApiDish(dishes);
        // When foods is null nothing is filled, and every view keeps its layout default.
        if (dishPrice.getFoods()!=null) {
            clsTxt.setText(dishPrice.getName());
            for (Dish dish:dishPrice.getFoods()){
                try {
                    // The food's tpId is parsed as a long to look up the stored dish for its
                    // image. A non-numeric id, or any exception while building the image URI,
                    // falls to the placeholder image below.
                    Bs_Dishes bsDishes= BsDishesDb.getInstance().getDishesByParentid(Long.parseLong(dish.getTpId()));
                    dishesImg.setImageURI("http://images.example/uploads/"+bsDishes.getImagename());
                }catch (Exception e){
                    dishesImg.setImageResource(R.mipmap.dishesnull);
                }
                Log.e("WmDishes",priceTxt+"  "+dish.getPrice());
                priceTxt.setText(String.valueOf(dish.getPrice()));
                // A null or empty spec name shows the default string resource instead of a blank.
                if(dish.getSpecName()!=null&&dish.getSpecName().length()>0){
                    specTxt.setText(dish.getSpecName());
                }else {
                    specTxt.setText(context.getString(R.string.mdefault));
                }
                nameTxt.setText(dish.getName());
                unitTxt.setText(dish.getUnit());
                packingTxt.setText(String.valueOf(dish.getPackingFee()));
                maxstockTxt.setText(String.valueOf(dish.getMaxStock()));
                try {
                    // Stored attributes use "$" as the separator and are shown with ";", so "a$b"
                    // appears as "a;b". A null attribute throws here, the exception is caught, and
                    // the previous text stays.
                    attributeTxt.setText(dish.getAttribute().replace("$",";"));
                }catch (Exception e){

                }
                // Attached only when foods is non-null, so the attribute button does nothing on a
                // dish with no foods.
                addImgBtn.setOnClickListener(addImgBtnOnClick);
                // Only the value 1 counts as on shelf; any other value, such as 0 or 2, checks the
                // No button. The mt and bd blocks below follow the same rule.
                if (dish.getElmOnShelf()==1){
                    elmonshelfYesRdBtn.setChecked(true);
                    elmonshelfNoRdBtn.setChecked(false);
                }else {
                    elmonshelfYesRdBtn.setChecked(false);
                    elmonshelfNoRdBtn.setChecked(true);
                }
                // A null price leaves the field untouched. Otherwise the cursor is moved to the
                // end of the text so typing appends to it. The fee fields below work the same way.
                if(dish.getElmPrice()!=null){
                    elmpriceEdt.setText(String.valueOf(dish.getElmPrice()));
                    elmpriceEdt.setSelection(elmpriceEdt.getText().length());
                }
                if(dish.getElmPackingFee()!=null){
                    elmpackingfeeEdt.setText(String.valueOf(dish.getElmPackingFee()));
                    elmpackingfeeEdt.setSelection(elmpackingfeeEdt.getText().length());
                }
                if (dish.getMtOnShelf()==1){
                    mtonshelfYesRdBtn.setChecked(true);
                    mtonshelfNoRdBtn.setChecked(false);
                }else {
                    mtonshelfYesRdBtn.setChecked(false);
                    mtonshelfNoRdBtn.setChecked(true);
                }
                if(dish.getMtPrice()!=null){
                    mtpriceEdt.setText(String.valueOf(dish.getMtPrice()));
                    mtpriceEdt.setSelection(mtpriceEdt.getText().length());
                }
                if(dish.getMtPackingFee()!=null){
                    mtpackingfeeEdt.setText(String.valueOf(dish.getMtPackingFee()));
                    mtpackingfeeEdt.setSelection(mtpackingfeeEdt.getText().length());
                }
                if (dish.getBdOnShelf()==1){
                    bdonshelfYesRdBtn.setChecked(true);
                    bdonshelfNoRdBtn.setChecked(false);
                }else {
                    bdonshelfYesRdBtn.setChecked(false);
                    bdonshelfNoRdBtn.setChecked(true);
                }
                if(dish.getBdPrice()!=null){
                    bdpriceEdt.setText(String.valueOf(dish.getBdPrice()));
                    bdpriceEdt.setSelection(bdpriceEdt.getText().length());
                }
                if(dish.getBdPackingFee()!=null){
                    bdpackingfeeEdt.setText(String.valueOf(dish.getBdPackingFee()));
                    bdpackingfeeEdt.setSelection(bdpackingfeeEdt.getText().length());
                }
            }
        }
    }
    /**
     * Opens a dialog for choosing the dish's practices. It is sized 270 by 400 dp, converted to
     * pixels for the current screen density.
     */
    private  OnClickListener addImgBtnOnClick=new OnClickListener() {
        @Override
        public void onClick(View v) {
            View imgBtn = LayoutInflater.from(context).inflate(R.layout.wmcenter_dishup_pty_view, null);
            final Dialog invenDialog = new BaseDialog(context, R.style.dialog);
            invenDialog.setContentView(imgBtn);
            invenDialog.getWindow().setLayout(Utils.dip2px(context, 270), Utils.dip2px(context, 400));
            invenDialog.setCancelable(true);
            invenDialog.show();
            TextView nameTxt= (TextView) imgBtn.findViewById(R.id.nameTxt);
            nameTxt.setText(dishes.getName());
            ImageButton closeImg = (ImageButton) imgBtn.findViewById(R.id.closeImgBtn);
            closeImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed on close without changing the service's checked
                    // practices, so cancelling keeps the earlier selection.
                    if (invenDialog != null) {
                        invenDialog.dismiss();
                    }
                }
            });
            StickyGridHeadersGridView ptyGridview = (StickyGridHeadersGridView) imgBtn.findViewById(R.id.ptyGridview);
            // The grid lists the attributes that the service computes for this dish. It is
            // preselected with the practices the service currently holds, so reopening the dialog
            // shows the last confirmed choice.
            final DishesEdtPtyAdapter dishesEdtPtyAdapter = new DishesEdtPtyAdapter(context, wmDishesService.caclAttribute(dishes),dishes);
            dishesEdtPtyAdapter.setCheckPracticeMap(wmDishesService.getChewckPractice());
            ptyGridview.setAdapter(dishesEdtPtyAdapter);
            //确定按钮
            Button confirmBtn = (Button) imgBtn.findViewById(R.id.confirmBtn);
            confirmBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is stored in the service first, because the attribute string
                    // shown next is rebuilt from that stored selection.
                    List<Bs_Practice> practices=dishesEdtPtyAdapter.getCheckPracticeList();
                    wmDishesService.setCheckPractice(practices);
                    try {
                        // Converts "$" to ";" for display, as init does. If the service returns
                        // null, the exception is swallowed and the text is left as it was.
                        attributeTxt.setText(wmDishesService.mxCheckPractice_Wm().replace("$",";"));
                    }catch (Exception e){
                    }
                    if (invenDialog != null) {
                        invenDialog.dismiss();
                    }
                }
            });
        }
    };
    /**
     * Copies every edit field into the dish as a string, and an empty field sets the value to
     * null. The shelf states follow, then the local save, then the upload. finish runs only after
     * the upload call returns.
     */
    private  OnClickListener confirmBtnOnClick=new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if(elmpriceEdt.getText()!=null&&elmpriceEdt.getText().length()>0){
                    dishes.setElmprice(String.valueOf(elmpriceEdt.getText()));
                }else {
                    dishes.setElmprice(null);
                }
            }catch (Exception e){

            }
            try {
                if(elmpackingfeeEdt.getText()!=null&&elmpackingfeeEdt.getText().length()>0){
                    dishes.setElmmeelfee(String.valueOf(elmpackingfeeEdt.getText()));

                }else {
                    dishes.setElmmeelfee(null);
                }
            }catch (Exception e){

            }
            try {
                if(mtpriceEdt.getText()!=null&&mtpriceEdt.getText().length()>0){
                    dishes.setTuanprice(String.valueOf(mtpriceEdt.getText()));
                }else {
                    dishes.setTuanprice(null);
                }
            }catch (Exception e){

            }
            try {
                if(mtpackingfeeEdt.getText()!=null&&mtpackingfeeEdt.getText().length()>0){
                    dishes.setTuanmeelfee(String.valueOf(mtpackingfeeEdt.getText()));
                }else {
                    dishes.setTuanmeelfee(null);
                }

            }catch (Exception e){

            }
            try{
                if(bdpriceEdt.getText()!=null&&bdpriceEdt.getText().length()>0){
                    dishes.setBdprice(String.valueOf(bdpriceEdt.getText()));
                }else {
                    dishes.setBdprice(null);
                }

            }catch (Exception e){

            }
            try {
                if(bdpackingfeeEdt.getText()!=null&&bdpackingfeeEdt.getText().length()>0){
                    dishes.setBdmeelfee(String.valueOf(bdpackingfeeEdt.getText()));
                }else {
                    dishes.setBdmeelfee(null);
                }

            }catch (Exception e){

            }
            try {
                if(attributeTxt.getText()!=null&&attributeTxt.getText().length()>0){
                    // Reverses the display conversion, so "a;b" is stored as "a$b". This matches
                    // the "$" format that init expects when it reads the attribute back.
                    dishes.setTakeoutattributestr(attributeTxt.getText().toString().replace(";","$"));
                }else {
                    dishes.setTakeoutattributestr(null);
                }

            }catch (Exception e){

            }
            // Stores 1 when Yes is checked and 0 otherwise, which matches init's test for the
            // value 1.
            dishes.setElmstate(elmonshelfYesRdBtn.isChecked()?1:0);
            dishes.setTuanstate(mtonshelfYesRdBtn.isChecked()?1:0);
            dishes.setBdstate(bdonshelfYesRdBtn.isChecked()?1:0);
            // The local save happens on the UI thread before the upload starts, so the edit is
            // kept locally even if the network call does not complete.
            new BsDishesBus().saveOrUpdate(dishes);
            new AsyncTask<Boolean ,Boolean,Boolean>(){
                @Override
                protected Boolean doInBackground(Boolean... booleen) {
                    DishesUpdateHttp dishesUpdateHttp=new DishesUpdateHttp();
                    dishesUpdateHttp.dishesUpdate(dishes);
                    return  true;
                }
                @Override
                protected void onPostExecute(Boolean result) {
                    Intent intent = new Intent();
                    intent.putExtra("setting", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }.executeOnExecutor(Executors.newCachedThreadPool());
        }
    };
    private  OnClickListener backImgBtnOnClick=new OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Refreshes the views by running init again after a launched activity returns. When data is
     * null, the getSerializableExtra call throws, the exception is caught and printed, and init is
     * skipped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Bs_Dishes dishes_new = (Bs_Dishes) data.getSerializableExtra("BsDishes");
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Plays the exit animation each time this screen closes, whether from the back button or after
     * the upload.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.logoutin,R.anim.logoutout);
    }

    /**
     * Every activity launched for a result from here opens with the zoom animation.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
    }
}
