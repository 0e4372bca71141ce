/*
 * Lets the user pick Chinese or English and stores the choice in SettingPrefs as 0 or 1. When the
 * choice differs from the current default locale, it switches the app locale and starts
 * HomeActivity again so screens pick up the new language. onCreate preselects a radio button from
 * the stored value before wiring the buttons. Confirm always ends by constructing a SysPrinterBus
 * with 1, returning RESULT_OK with a "language" extra, and finishing.
 */
package com.ralrevel.qposshangmi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.selrenia.domain.service.sys.SysPrinterBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.util.Locale;

import org.xutils.view.annotation.ViewInject;

public class SettingLanguageActivity extends BaseActivity {

    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;
    @ViewInject(R.id.chiineseRdbtn)
    RadioButton chiineseRdbtn;
    @ViewInject(R.id.englishRdbtn)
    RadioButton englishRdbtn;
    @ViewInject(R.id.confirmBtn)
    Button confirmBtn;
    /**
     * Holds this activity, assigned in onCreate before the listeners are attached; the listeners
     * use it for resources and the application object.
     */
    Context context;
    private View.OnClickListener confirmBtnOnClick = new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            MyApp myApp = (MyApp) (context.getApplicationContext());
            Intent intent = new Intent();

            // If neither button is checked, no preference is written and control drops straight to
            // the shared ending after the branches.
            if (chiineseRdbtn.isChecked()){
                intent.putExtra("language",0);
                SettingPrefs.getInstance().setLanguage(0);
                // Early return when the default locale is already Chinese: it skips reconfiguring
                // and restarting Home but repeats the same three ending steps as the bottom of
                // onClick, so both copies must change together.
                if(Locale.getDefault().getLanguage().equals("zh")) { new SysPrinterBus(1); setResult(RESULT_OK,intent); finish(); return; }

                // Setting the JVM default locale makes the language test above see the new
                // language next time; the Configuration update is what makes this context's
                // resources load the new strings.
                Locale.setDefault(Locale.CHINESE);
                Configuration config = context.getResources().getConfiguration();
                config.locale = Locale.CHINESE;

                context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());

                // Asks MyApp to close the running HomeActivity by class name, then starts a fresh
                // one with FLAG_ACTIVITY_CLEAR_TOP so Home is shown with the new locale.
                myApp.closeActivity(HomeActivity.class.getName());

                Intent gointent = new Intent(SettingLanguageActivity.this,HomeActivity.class);
                gointent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(gointent);
            }else if (englishRdbtn.isChecked()){
                intent.putExtra("language",1);
                SettingPrefs.getInstance().setLanguage(1);
                // Same early return as the Chinese branch, here for a default language of "en".
                if(Locale.getDefault().getLanguage().equals("en")) { new SysPrinterBus(1); setResult(RESULT_OK,intent); finish(); return; }
                Locale.setDefault(Locale.ENGLISH);
                Configuration config = context.getResources().getConfiguration();
                config.locale = Locale.ENGLISH;

                context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());

                myApp.closeActivity(HomeActivity.class.getName());

                Intent gointent = new Intent(SettingLanguageActivity.this,HomeActivity.class);
                gointent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(gointent);
            }
            // Shared ending for both locale-switch paths and for the no-selection case.
            new SysPrinterBus(1);
            setResult(RESULT_OK,intent);
            finish();

        }
    };

    private View.OnClickListener backOnClick = new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            finish();
        }
    };


    @Override
    public int bringContentViewId() {
        return R.layout.setting_language_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = SettingLanguageActivity.this;

        init();

        confirmBtn.setOnClickListener(confirmBtnOnClick);
        backImgBtn.setOnClickListener(backOnClick);
    }

    private void init() {
        // Any stored value other than 0 selects English, so an unset or unexpected value shows
        // English as chosen.
        int language = SettingPrefs.getInstance().getLanguage();
        if(language == 0)
            chiineseRdbtn.setChecked(true);
        else
            englishRdbtn.setChecked(true);
    }


    /**
     * Every exit path, whether confirm, back or the early returns, goes through this override and
     * plays the logout animations.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.logoutin,R.anim.logoutout);
    }
}
