/*
 * Fills an AlertDialog list from two sources: the bonded devices at creation, and ACTION_FOUND
 * broadcasts from a discovery that runs while the dialog lives. addDevice keeps devices and the
 * string adapter in step, so a tapped row index selects the device at the same index. Discovery
 * and the receiver start in onCreateDialog and stop in onDestroy. With no Bluetooth adapter, the
 * list stays empty and neither starts.
 */
package com.ralrevel.qposshangmi.viewutil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the bonded Bluetooth devices, then the ones found by a discovery started when the dialog
 * opens. Tapping a device reports it to the onDeviceItemClickListener and closes the dialog.
 */
public class BluetoothDeviceChooseDialog extends DialogFragment {

    public interface onDeviceItemClickListener {
        void onDeviceItemClick(BluetoothDevice device);
    }

    private onDeviceItemClickListener onDeviceItemClickListener;
    /**
     * Same order as the adapter's rows; the click handler indexes it with which.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private BluetoothAdapter bluetoothAdapter;

    private final BroadcastReceiver foundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Skips devices already listed, such as bonded devices that discovery reports again
            // and repeated reports. BluetoothDevice equality goes by address.
            if (device != null && !devices.contains(device)) {
                addDevice(device);
            }
        }
    };

    public void setOnDeviceItemClickListener(onDeviceItemClickListener onDeviceItemClickListener) {
        this.onDeviceItemClickListener = onDeviceItemClickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Must exist before the addDevice calls below, which add rows to it.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        // null on hardware without Bluetooth.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                addDevice(device);
            }
            // The receiver is registered before discovery starts so that no result is missed. It
            // is unregistered in onDestroy under the same null check.
            getActivity().registerReceiver(foundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
            bluetoothAdapter.startDiscovery();
        }
        return new AlertDialog.Builder(getActivity())
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Discovery slows down the connection the listener starts.
                        if (bluetoothAdapter != null) {
                            bluetoothAdapter.cancelDiscovery();
                        }
                        if (onDeviceItemClickListener != null) {
                            onDeviceItemClickListener.onDeviceItemClick(devices.get(which));
                        }
                        dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void addDevice(BluetoothDevice device) {
        devices.add(device);
        String name = device.getName();
        // A device with no name, or an empty one, shows only its address. Others show the name
        // above the address on two lines.
        adapter.add(TextUtils.isEmpty(name) ? device.getAddress() : name + "\n" + device.getAddress());
    }

    @Override
    public void onDestroy() {
        if (bluetoothAdapter != null) {
            // Stops a discovery that is still running when the dialog closes without a choice.
            bluetoothAdapter.cancelDiscovery();
            getActivity().unregisterReceiver(foundReceiver);
        }
        super.onDestroy();
    }
}
