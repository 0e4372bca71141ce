/*
 * Single-method callback; the implementer casts the Object it receives back to the type it
 * expects.
 */
package com.ralrevel.qposshangmi.viewutil.pickerdatetime.listener;

/**
 * Receives the result of a PickTimeDialog, a VehicleTraceTime.
 */
public interface IPickTimeDialogListener {
    void onSelected(Object o);
}
