/*
 * Callback that delivers a single checked or unchecked state.
 */
package dranomex.dranomex.Interface;

public interface OnCheckedListener {
    void onChecked(boolean isChecked);
}
