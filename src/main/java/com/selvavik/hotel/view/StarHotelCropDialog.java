/*
 * Dialog for choosing which crops to bind. It keeps the given list as originalCrops and works on a
 * clone, workingCrops, and rows are found in the list view by using each crop object as its view
 * tag. Done sends workingCrops through a bind task whose callback posts the result and dismisses
 * the dialog, while reset unchecks rows and moves their crops to the unbound side of workingCrops.
 * show does nothing while originalCrops is null.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.selvavik.hotel.model.StarHotelCropList;
import com.selvavik.hotel.model.StarHotelCropList.StarHotelCrop;
import com.selvavik.hotel.task.StarHotelBindTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.InnTextView;

public final class StarHotelCropDialog extends CustomAlertDialog {

    @InjectView(id = R.id.viewcontainer)
    ListView listView2;

    /**
     * The list passed to the constructor, used to enumerate rows and to look up their views by
     * tag.
     */
    StarHotelCropList originalCrops;
    /**
     * Clone of originalCrops; reset edits it and done sends it.
     */
    StarHotelCropList workingCrops;

    @InjectView(id = R.id.done_tv)
    View doneButton;

    @InjectView(id = R.id.reset_tv)
    View resetButton;

    /**
     * Inflated once in the constructor and attached as the custom view only in show.
     */
    View dialogView;

    CropItemClickListener adapter = new CropItemClickListener(this);

    /**
     * Finds the checkable view of the crop with the given set code,
     * looking in the bindable crops first and then in the bound ones.
     *
     * @param setCode the set code
     * @return the view, or null if no crop matches
     */
    InnTextView findCropView(String setCode) {
        // Returns the first crop whose set code matches, searching canbinding before binding. That
        // crop is then used as the tag for findViewWithTag, so a row that is not currently built
        // also yields null.
        StarHotelCrop found = null;
        if (CommonUtils.sizeOf(originalCrops.canbinding) > 0) {
            for (StarHotelCrop crop : originalCrops.canbinding) {
                if (TextUtils.equals(crop.set_code, setCode)) {
                    found = crop;
                    break;
                }
            }
        }
        if (found == null && CommonUtils.sizeOf(originalCrops.binding) > 0) {
            for (StarHotelCrop crop : originalCrops.binding) {
                if (TextUtils.equals(crop.set_code, setCode)) {
                    found = crop;
                    break;
                }
            }
        }
        return found != null ? (InnTextView) listView2.findViewWithTag(found) : null;
    }

    /**
     * Instantiates a new star hotel crop dialog.
     *
     * @param context   the context
     * @param cropLists the crop lists
     */
    public StarHotelCropDialog(Context context, StarHotelCropList cropLists) {
        super(context, 1);
        try {
            this.originalCrops = cropLists;
            // The clone is taken before any editing, so the original lists stay the reference for
            // row lookups.
            this.workingCrops = cropLists.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        dialogView = View.inflate(getContext(), R.layout.starhotel_crop_dialog, null);
        // Injection must run before the listeners and adapter are set, because it assigns
        // listView2, doneButton and resetButton from dialogView.
        ViewInjector.inject(this, dialogView, 0);

        this.doneButton.setOnClickListener(this);
        this.resetButton.setOnClickListener(this);

        this.listView2.setAdapter(new StarHotelCropAdapter(this));
    }

    @Override
    public final void onClick(View v) {
        // The superclass click handling runs first for every button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.done_tv:
                // workingCrops supplies both the brand type and the crop data for the request.
                StarHotelBindTask bindTask = new StarHotelBindTask(getContext(), workingCrops.brand_type, workingCrops);
                bindTask.addResultListener(new CropDialogConfirmCallback(this));
                TaskExecutor.getInstance().execute(bindTask);
                break;
            case R.id.reset_tv:
                // Reset unchecks every checked row from both original lists and moves that crop to
                // unbind in workingCrops. Rows with no view are moved if still bound in workingCrops.
                if (originalCrops != null) {
                    if (CommonUtils.sizeOf(originalCrops.canbinding) > 0) {
                        for (StarHotelCrop crop : originalCrops.canbinding) {
                            InnTextView view1 = (InnTextView) listView2.findViewWithTag(crop);
                            if (view1 != null ? view1.isChecked() : workingCrops.isBinded(crop)) {
                                // Do reset
                                if (view1 != null) {
                                    view1.setChecked(false);
                                }
                                workingCrops.moveBind2Unbind(crop);
                            }
                        }
                    }
                    // The bound list is walked the same way, so crops that were already bound when
                    // the dialog opened are released too.
                    if (CommonUtils.sizeOf(originalCrops.binding) > 0) {
                        for (StarHotelCrop crop : originalCrops.binding) {
                            InnTextView view1 = (InnTextView) listView2.findViewWithTag(crop);
                            if (view1 != null ? view1.isChecked() : workingCrops.isBinded(crop)) {
                                // Do reset
                                if (view1 != null) {
                                    view1.setChecked(false);
                                }
                                workingCrops.moveBind2Unbind(crop);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void show() {
        if (this.originalCrops != null) {
            // The custom view is attached here, right before showing.
            setCustomView(dialogView);
            super.show();
        }
    }
}
