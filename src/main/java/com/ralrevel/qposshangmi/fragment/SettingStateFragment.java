/*
 * Settings screen that shows stored preferences in switches and rows, writes changes back to
 * SettingPrefs, opens sub-screens, and connects a Bluetooth printer. onCreateView registers the
 * fragment with ConnResultObservable and calls init, which fills the widgets from SettingPrefs
 * before attaching listeners. Row clicks start activities with a ReqCode request code, and
 * onActivityResult uses that code to apply the returned value. The Bluetooth row runs adapter
 * check, then location permission, then a device chooser, then a driver connect on a worker
 * thread. A progress dialog is shown during the connect and dismissed in update when an observable
 * reports back; bluePrintType, m_pDialog and MyApp.mBluetoothDevice carry state between these
 * steps.
 */
package com.ralrevel.qposshangmi.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selrenia.domain.common.PropertiesUtil;
import com.selrenia.domain.common.RongDaUtils.ConnResultObservable;
import com.selrenia.domain.common.RongDaUtils.ConnStateObservable;
import com.selrenia.domain.kitprint.sprt.SPRTPrint;
import com.selrenia.domain.kitprint.sprt.bluePrint.SPRTBluePrint;
import com.selrenia.domain.service.Upgrade;
import com.melritor.driver.HsBluetoothPrintDriver;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.BlueSelectActivity;
import com.ralrevel.qposshangmi.activity.LoginActivity;
import com.ralrevel.qposshangmi.activity.PasswordModifyActivity;
import com.ralrevel.qposshangmi.activity.SettingKitchenActivity;
import com.ralrevel.qposshangmi.activity.SettingLanguageActivity;
import com.ralrevel.qposshangmi.activity.SettingPrintnumActivity;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;
import com.ralrevel.qposshangmi.viewutil.BluetoothDeviceChooseDialog;

import java.util.Observable;
import java.util.Observer;

/**
 * Implements Observer so that printer connection results reach update(); it is registered in
 * onCreateView and removed in onDestroyView.
 */
public class SettingStateFragment extends Fragment implements Observer {
    View view;
    Context context;
    ConstraintLayout passowrdCon, outloginCon, verCon, kitchenCon, printnumCon, languageCon, bluePrintCon, blueSelectCon, buleshowCon, clearOrderCon;
    SwitchCompat kitchenSwitch, tableShowSwitch, kitchenPrintSwitch, buleshowSwitch;
    TextView verTxt, kitchenTxt, printnumTxt, blueSelectTxt, bluePrintTxt,upgradeTxt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // context comes from the inflated view and is later cast to Activity for transitions and
        // finish(), so the view must be inflated under an Activity context or those casts throw
        // ClassCastException.
        view = inflater.inflate(R.layout.setting_state_fragment, container, false);
        context = view.getContext();
        // Paired with deleteObserver in onDestroyView, so notifications only arrive while the
        // widgets found in init exist.
        ConnResultObservable.getInstance().addObserver(this);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Deregisters before the view is torn down, so a late connection result cannot write into
        // widgets of a destroyed view.
        ConnResultObservable.getInstance().deleteObserver(this);
        super.onDestroyView();
    }

    /**
     * Finds views, sets their state from SettingPrefs, then attaches listeners. The listeners go
     * on last, so the setChecked calls here do not fire them and do not write preferences back or
     * open or close printer connections.
     */
    private void init() {
        //找控件
        passowrdCon = (ConstraintLayout) view.findViewById(R.id.passowrdCon);
        outloginCon = (ConstraintLayout) view.findViewById(R.id.outloginCon);
        kitchenCon = (ConstraintLayout) view.findViewById(R.id.kitchenCon);
        languageCon = (ConstraintLayout) view.findViewById(R.id.languageCon);
        clearOrderCon = (ConstraintLayout) view.findViewById(R.id.clearOrderCon);
        bluePrintCon = (ConstraintLayout) view.findViewById(R.id.bluePrintCon);
        buleshowCon = (ConstraintLayout) view.findViewById(R.id.buleshowCon);
        blueSelectCon = (ConstraintLayout) view.findViewById(R.id.blueSelectCon);
        kitchenSwitch = (SwitchCompat) view.findViewById(R.id.kitchenSwitch);
        verCon = (ConstraintLayout) view.findViewById(R.id.verCon);
        kitchenTxt = (TextView) view.findViewById(R.id.kitchenTxt);
        verTxt = (TextView) view.findViewById(R.id.verTxt);
        bluePrintTxt = (TextView) view.findViewById(R.id.bluePrintTxt);
        blueSelectTxt = (TextView) view.findViewById(R.id.blueSelectTxt);
        printnumCon = (ConstraintLayout) view.findViewById(R.id.printnumCon);
        printnumTxt = (TextView) view.findViewById(R.id.printnumTxt);
        tableShowSwitch = (SwitchCompat) view.findViewById(R.id.tableShowSwitch);
        upgradeTxt = (TextView) view.findViewById(R.id.upgradeTxt);
        if (SettingPrefs.getInstance().getTableShow()) {
            tableShowSwitch.setChecked(true);
        } else {
            tableShowSwitch.setChecked(false);
        }
        kitchenPrintSwitch = (SwitchCompat) view.findViewById(R.id.kitchenPrintSwitch);
        // When the print-host preference is false, opening this screen also starts a network
        // printer connection.
        if (SettingPrefs.getInstance().getPrintHost()) {
            kitchenPrintSwitch.setChecked(true);
        } else {
            kitchenPrintSwitch.setChecked(false);
            SPRTPrint.getInstance().connectNetPrint();
        }
        buleshowSwitch = (SwitchCompat) view.findViewById(R.id.buleshowSwitch);
        // The two Bluetooth rows follow the Bluetooth switch, the same way buleSwitchChange does
        // later.
        if (SettingPrefs.getInstance().getBlueSwitch()) {
            buleshowSwitch.setChecked(true);
            bluePrintCon.setVisibility(View.VISIBLE);
            blueSelectCon.setVisibility(View.VISIBLE);
        } else {
            bluePrintCon.setVisibility(View.GONE);
            blueSelectCon.setVisibility(View.GONE);
            buleshowSwitch.setChecked(false);
        }
        //初始化数据
        if (SettingPrefs.getInstance().getKitchSwitch()) {
            kitchenSwitch.setChecked(true);
        } else {
            kitchenSwitch.setChecked(false);
        }
        // bluePrintType must be loaded before setBlueName, which picks the displayed printer name
        // from it.
        bluePrintType = SettingPrefs.getInstance().getBlueBame();
        setBlueName();
        printnumTxt.setText(String.valueOf(SettingPrefs.getInstance().getPrintnum()));
        kitchenTxt.setText(SettingPrefs.getInstance().getKitchenIp());
        // The version text is a fixed literal and is not read from the package.
        verTxt.setText("1.1.8.20181101");

        //设置点击侦听器
        tableShowSwitch.setOnCheckedChangeListener(tableShowSwitchChange);
        kitchenPrintSwitch.setOnCheckedChangeListener(printHostSwitchChange);
        buleshowSwitch.setOnCheckedChangeListener(buleSwitchChange);
        //对控件设置侦听器
        kitchenCon.setOnClickListener(kitchenConOnClick);
        outloginCon.setOnClickListener(outloginConOnClick);
        passowrdCon.setOnClickListener(passowrdConOnClick);
        printnumCon.setOnClickListener(printnumConOnClick);
        languageCon.setOnClickListener(languageConClick);
        bluePrintCon.setOnClickListener(bluePtintConClick);
        blueSelectCon.setOnClickListener(blueSelectConClick);
        verCon.setOnClickListener(upgradeTxtOnClick);
        kitchenSwitch.setOnCheckedChangeListener(kitchenSwitchChange);
        // The clear-order row and its divider are made visible only on the NOORDER platform;
        // otherwise they keep the visibility set in the layout.
        if (PropertiesUtil.getInstance().getPlatform().equals(PropertiesUtil.Platform.NOORDER.platform)) {
            clearOrderCon.setVisibility(View.VISIBLE);
            view.findViewById(R.id.clearOrder_view).setVisibility(View.VISIBLE);
        }
    }

    /**
     * On, it connects the network printer and then stores true; off, it closes the printer and
     * then stores false. onActivityResult reads this stored value to decide whether to reconnect
     * after an IP change.
     */
    private CompoundButton.OnCheckedChangeListener kitchenSwitchChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                SPRTPrint.getInstance().connectNetPrint();
                SettingPrefs.getInstance().setKitchSwitch(true);
            } else {
                SPRTPrint.closeNetPrint();
                SettingPrefs.getInstance().setKitchSwitch(false);
            }
        }
    };

    private View.OnClickListener upgradeTxtOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the fragment's context and true to the upgrade check each time the version
            // row is tapped.
            Upgrade.getInstance().checkUploadVer(context, true);
        }
    };

    /**
     * Turning table display off also clears MyApp.tableService.checkedTable, so no selected table
     * is kept while tables are hidden.
     */
    CompoundButton.OnCheckedChangeListener tableShowSwitchChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                SettingPrefs.getInstance().setTableShow(true);
            } else {
                SettingPrefs.getInstance().setTableShow(false);
                MyApp.tableService.checkedTable = null;
            }
        }
    };

    /**
     * Only stores the print-host flag; unlike init, changing it here does not start a network
     * printer connection.
     */
    CompoundButton.OnCheckedChangeListener printHostSwitchChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                SettingPrefs.getInstance().setPrintHost(true);
            } else {
                SettingPrefs.getInstance().setPrintHost(false);
            }
        }
    };

    /**
     * Stores the flag and shows or hides the printer and printer-type rows together, so both are
     * always visible or both gone.
     */
    CompoundButton.OnCheckedChangeListener buleSwitchChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                SettingPrefs.getInstance().setBlueSwitch(true);
                bluePrintCon.setVisibility(View.VISIBLE);
                blueSelectCon.setVisibility(View.VISIBLE);
            } else {
                SettingPrefs.getInstance().setBlueSwitch(false);
                bluePrintCon.setVisibility(View.GONE);
                blueSelectCon.setVisibility(View.GONE);
            }
        }
    };

    private View.OnClickListener passowrdConOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, PasswordModifyActivity.class);
            // The zoom transition is applied right after startActivity so it replaces the default
            // animation for this launch.
            startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }
    };

    private View.OnClickListener outloginConOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the current task before
            // the login screen appears, so back cannot return to the settings.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            ((Activity) context).finish();
        }
    };
    private View.OnClickListener kitchenConOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, SettingKitchenActivity.class);
            // Sends the IP currently shown as the "ip" extra; the edited value comes back under
            // KITCHEN_IP in onActivityResult.
            intent.putExtra("ip", kitchenTxt.getText().toString());
            startActivityForResult(intent, ReqCode.KITCHEN_IP.reqCode);
            ((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }
    };
    private View.OnClickListener printnumConOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, SettingPrintnumActivity.class);
            intent.putExtra("ip", kitchenTxt.getText().toString());
            // The PRINTNUM result branch rereads the count from SettingPrefs, not from the
            // returned intent.
            startActivityForResult(intent, ReqCode.PRINTNUM.reqCode);
            ((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }
    };
    private View.OnClickListener languageConClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, SettingLanguageActivity.class);
            startActivityForResult(intent, ReqCode.LANGUAGE.reqCode);
            ((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }
    };

    /**
     * Set again on every printer-row click, from BluetoothAdapter.getDefaultAdapter().
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Created on first connect and reused by both printer types; it is dismissed by update or when
     * thread start fails.
     */
    private ProgressDialog m_pDialog;
    /**
     * Printer type as used by setBlueName: 0 no type, 1 RONGTA, 2 SPRT, anything else unknown.
     */
    private int bluePrintType;
    /**
     * Request code for the system Bluetooth-enable prompt, 240, kept apart from the ReqCode values
     * 0 to 3.
     */
    private static final int REQUEST_ENABLE_BT = 240;

    private View.OnClickListener bluePtintConClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Three outcomes: no adapter shows a toast, a disabled adapter asks the system to
            // enable it, and an enabled adapter goes on to the permission check.
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                MyApp.showToast(getResources().getString(R.string.device_does_not_support_bluetooth));
            } else if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            } else {
                checkBluetoothPermission();
            }
        }
    };

    private View.OnClickListener blueSelectConClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, BlueSelectActivity.class);
            // Sends the current type so the chooser can start from it; the chosen type comes back
            // under BLUE_NAME.
            intent.putExtra("type", bluePrintType);
            startActivityForResult(intent, ReqCode.BLUE_NAME.reqCode);
            ((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }
    };

    /**
     * Request codes for sub-screens, 0x00 to 0x03, matched one by one in onActivityResult.
     */
    public enum ReqCode {
        KITCHEN_IP(0x00), PRINTNUM(0x01), LANGUAGE(0x02), BLUE_NAME(0x03);
        public int reqCode;

        ReqCode(int i) {
            this.reqCode = i;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked. If the user backs out, data can be null; the branches
        // that read data then throw inside their try blocks, and the catch leaves the current
        // values as they were.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ReqCode.KITCHEN_IP.reqCode) {
            try {
                // Order matters here: the text and the preference are updated first, and only then
                // is the network printer reconnected, and only if the kitchen switch preference is
                // on.
                String ip = data.getStringExtra("ip");
                kitchenTxt.setText(ip);
                SettingPrefs.getInstance().setKitchenIp(ip);
                if (SettingPrefs.getInstance().getKitchSwitch()) {
                    SPRTPrint.getInstance().connectNetPrint();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == ReqCode.PRINTNUM.reqCode) {
            try {
                // Shows the stored count, which the print-count screen is expected to have saved.
                printnumTxt.setText(String.valueOf(SettingPrefs.getInstance().getPrintnum()));
            } catch (Exception e) {
            }
        } else if (requestCode == ReqCode.LANGUAGE.reqCode) {
            try {
                Integer launguage = data.getIntExtra("language", -1);
                switch (launguage) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                }
            } catch (Exception e) {
            }
        } else if (requestCode == ReqCode.BLUE_NAME.reqCode) {
            try {
                // A missing "type" extra gives 0, which setBlueName shows as an empty name. For
                // example, type 2 is stored and then shown as blue_SPRT.
                bluePrintType = data.getIntExtra("type", 0);
                SettingPrefs.getInstance().setBlueBame(bluePrintType);
                setBlueName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only type 1 also updates the connection text, from HsBluetoothPrintDriver.IsNoConnection();
     * types 0, 2 and others change only the name. For example, a stored type of 5 shows
     * blue_unknown.
     */
    private void setBlueName() {
        if (bluePrintType == 1) {
            blueSelectTxt.setText(getString(R.string.blue_RONGTA));
            HsBluetoothPrintDriver hsBluetoothPrintDriver = HsBluetoothPrintDriver.getInstance();
            if (hsBluetoothPrintDriver.IsNoConnection()) {
                bluePrintTxt.setText(context.getString(R.string.blue_unconnected));
            } else {
                bluePrintTxt.setText(context.getString(R.string.blue_success_connect));
            }
        } else if (bluePrintType == 2) {
            blueSelectTxt.setText(getString(R.string.blue_SPRT));
        } else if (bluePrintType == 0) {
            blueSelectTxt.setText("");
        } else {
            blueSelectTxt.setText(getString(R.string.blue_unknown));
        }
    }

    /**
     * 检查定位权限后弹出蓝牙设备选择框
     */
    private void checkBluetoothPermission() {
        // From API 23, coarse location is a runtime permission needed for Bluetooth device
        // discovery; on older versions it is granted at install, so the chooser opens at once.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in onRequestPermissionsResult under request code 6630, which
                // doNext matches.
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
            } else {
                showBluetoothDeviceChooseDialog();
            }
        } else {
            showBluetoothDeviceChooseDialog();
        }
    }

    /**
     * 弹出选择蓝牙设备dialog
     */
    private void showBluetoothDeviceChooseDialog() {
        BluetoothDeviceChooseDialog bluetoothDeviceChooseDialog = new BluetoothDeviceChooseDialog();
        // The picked device is shown by name, or by address when the name is null or empty. It is
        // stored in MyApp and SettingPrefs, then connected by driver type; with type 0 or an
        // unknown type it is only stored.
        bluetoothDeviceChooseDialog.setOnDeviceItemClickListener(new BluetoothDeviceChooseDialog.onDeviceItemClickListener() {
            @Override
            public void onDeviceItemClick(final BluetoothDevice device) {
                Log.e("zlq", "蓝牙地址" + device.getAddress() + "  " + device.getName());
                if (TextUtils.isEmpty(device.getName())) {
                    bluePrintTxt.setText(device.getAddress());
                } else {
                    bluePrintTxt.setText(device.getName());
                }


                MyApp.mBluetoothDevice = device;
                SettingPrefs.getInstance().setBluetoothDevice(MyApp.mBluetoothDevice);
                if (bluePrintType == 1) {
                    connectRONGTABluePrint();
                } else if (bluePrintType == 2) {
                    connectSPRTBluePrint();
                }
            }
        });
        bluetoothDeviceChooseDialog.show(getFragmentManager(), null);
    }

    private void connectSPRTBluePrint() {
        // The dialog is created once. The back key cannot cancel it, but a touch outside it can.
        if (m_pDialog == null) m_pDialog = new ProgressDialog(getActivity());
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_pDialog.setMessage("正在连接蓝牙，请稍等。");
        m_pDialog.setCancelable(false);
        m_pDialog.setCanceledOnTouchOutside(true);
        m_pDialog.show();
        // The SPRT connect runs on a worker thread; its outcome is expected back through update,
        // which dismisses the dialog.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SPRTBluePrint.getInstance().setBluetoothDevice(MyApp.mBluetoothDevice);
                SPRTBluePrint.getInstance().connectBluePrint();
            }
        }).start();
    }

    private void connectRONGTABluePrint() {
        // Stops the HsBluetoothPrintDriver session before connecting, so each connect starts with
        // a fresh start() for MyApp.mBluetoothDevice.
        if (MyApp.getConnState() != 0x10) {
            disconnect();
            blueConnect();
        } else {
            disconnect();
            blueConnect();
        }
    }

    /**
     * 先关闭驱动
     */
    private void disconnect() {
        HsBluetoothPrintDriver.getInstance().stop();
    }

    /**
     * 蓝牙连接
     */
    private void blueConnect() {
        if (m_pDialog == null) m_pDialog = new ProgressDialog(getActivity());
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_pDialog.setMessage("正在连接蓝牙，请稍等。");
        m_pDialog.setCancelable(false);
        m_pDialog.setCanceledOnTouchOutside(true);
        m_pDialog.show();
        // The try only covers creating and starting the thread; exceptions thrown inside run() are
        // not caught here, so in that case the dialog stays until update runs.
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HsBluetoothPrintDriver hsBluetoothPrintDriver = HsBluetoothPrintDriver.getInstance();
                    hsBluetoothPrintDriver.start();
                    hsBluetoothPrintDriver.connect(MyApp.mBluetoothDevice);
                }
            }).start();
        } catch (Exception e) {
            if (m_pDialog != null) m_pDialog.dismiss();
        }
    }

    @Override
    public void update(Observable o, final Object arg) {
        // Any notification dismisses the progress dialog first, whichever observable sent it.
        if (m_pDialog != null) m_pDialog.dismiss();
        if (o == ConnStateObservable.getInstance()) {
            // For the state observable, arg is cast to CharSequence and shown as-is; the text is
            // set on the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bluePrintTxt.setText((CharSequence) arg);
                }
            });
        } else if (o == ConnResultObservable.getInstance()) {
            // arg must be an Integer to unbox. 0x22 shows the success toast and text, 0x21 the
            // failure toast and text, and any other value only dismisses the dialog.
            switch (((int) arg)) {
                case 0x22:
                    MyApp.showToast(context.getString(R.string.blue_success_connect));
                    bluePrintTxt.setText(context.getString(R.string.blue_success_connect));
                    break;
                case 0x21:
                    MyApp.showToast(context.getString(R.string.blue_fail_connect));
                    bluePrintTxt.setText(getString(R.string.blue_fail_connect));
                    break;
            }
        }
    }

    /**
     * Matched in doNext so that only the location request started by checkBluetoothPermission
     * opens the chooser.
     */
    private final int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 6630;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes only the request code and results to doNext; the permission names are not used.
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        // Results carrying other request codes are ignored.
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showBluetoothDeviceChooseDialog();
            } else {
                // Permission Denied
                showBluetoothDeviceChooseDialog();
            }
        }
    }
}
