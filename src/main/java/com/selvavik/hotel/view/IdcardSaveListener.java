/*
 * Checks an ID card number from the settings screen and calls commitIdcard only when every check
 * passes. The trimmed input is stored in the static newIdcard, and the checks run in a fixed
 * order. A card type must be chosen, the number must be non-empty, it must differ from the static
 * originalIdcard, and it must fit the format for its cardType. Each failed check shows one toast
 * and stops there.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.utility.InputValidator;
import com.selvavik.hotel.widget.ToastUtil;

final class IdcardSaveListener implements View.OnClickListener {
    final UserInfoIdcardSettingActivity activity;

    IdcardSaveListener(UserInfoIdcardSettingActivity idcardSettingActivity) {
        activity = idcardSettingActivity;
    }

    @Override
    public final void onClick(View v) {
        // newIdcard is written before any check, so it holds the latest trimmed input even when a
        // check fails.
        UserInfoIdcardSettingActivity.newIdcard = activity.cardNumberInput.getText().toString().trim();
        // A cardType above 0 means a type was picked: IdcardTypeDialogListener stores the picked
        // list position plus one, so the first entry becomes type 1.
        if (UserInfoIdcardSettingActivity.cardType > 0) {
            if (!TextUtils.isEmpty(UserInfoIdcardSettingActivity.newIdcard)) {
                // newIdcard is already known to be non-empty here, so only a real match with
                // originalIdcard is rejected.
                if (TextUtils.equals(UserInfoIdcardSettingActivity.newIdcard, UserInfoIdcardSettingActivity.originalIdcard)) {
                    ToastUtil.makeToast(InnmallApp.getInstance(), "与原证件号相同",
                            0).show();
                } else {
                    // Each "|| cardType != k" applies a check only to type k. Type 1 needs 15
                    // digits, or 17 digits plus a final digit, x or X; "$" adds nothing under
                    // matches(). Types 2 to 4 need isLongerThanSix. Higher types go straight to
                    // commitIdcard.
                    if (UserInfoIdcardSettingActivity.newIdcard.matches("(\\d{15}$)|(\\d{17}([0-9]|[xX])$)") || UserInfoIdcardSettingActivity.cardType != 1) {
                        if (InputValidator.isLongerThanSix(UserInfoIdcardSettingActivity.newIdcard) || UserInfoIdcardSettingActivity.cardType != 2) {
                            if (InputValidator.isLongerThanSix(UserInfoIdcardSettingActivity.newIdcard) || UserInfoIdcardSettingActivity.cardType != 3) {
                                if (InputValidator.isLongerThanSix(UserInfoIdcardSettingActivity.newIdcard) || UserInfoIdcardSettingActivity.cardType != 4) {
                                    UserInfoIdcardSettingActivity.commitIdcard(activity);
                                } else {
                                    ToastUtil.makeToast(InnmallApp.getInstance(), "护照格式错误",
                                            0).show();
                                }
                            } else {
                                ToastUtil.makeToast(InnmallApp.getInstance(), "港澳通行证格式错误",
                                        0).show();
                            }
                        } else {
                            ToastUtil.makeToast(InnmallApp.getInstance(), "台胞证格式错误",
                                    0).show();
                        }
                    } else {
                        ToastUtil.makeToast(InnmallApp.getInstance(), "身份证格式错误",
                                0).show();
                    }
                }
            } else {
                ToastUtil.makeToast(InnmallApp.getInstance(), "证件号输入错误不能为空",
                        0).show();
            }
        } else {
            ToastUtil.makeToast(InnmallApp.getInstance(), "请选择证件类型",
                    0).show();
        }
    }
}
