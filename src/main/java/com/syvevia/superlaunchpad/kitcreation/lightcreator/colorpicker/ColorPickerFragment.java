/*
 * Shows three sliders for red, green and blue, seeded from the LightCreatorActivity's selected
 * colour, and a preview view repainted on every slider change. Pressing OK writes the slider
 * colour into the activity's selectedColor, asks the activity to update its palette and select
 * slot 5, and then removes this fragment through the platform fragment manager.
 */
package com.syvevia.superlaunchpad.kitcreation.lightcreator.colorpicker;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.kitcreation.lightcreator.LightCreatorActivity;

/**
 * Picks a colour from red, green and blue sliders, starting at the selected colour. OK makes it the
 * selected colour and the newest of the palette, then the picker goes away.
 */
public class ColorPickerFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
    private SeekBar red;
    private SeekBar green;
    private SeekBar blue;
    private View preview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_color_picker, container, false);
        final LightCreatorActivity activity = (LightCreatorActivity) getActivity();
        preview = view.findViewById(R.id.cp_preview);
        red = (SeekBar) view.findViewById(R.id.cp_red);
        green = (SeekBar) view.findViewById(R.id.cp_green);
        blue = (SeekBar) view.findViewById(R.id.cp_blue);
        // Only the RGB components are taken from the selected colour; its alpha is dropped, and
        // getColor always yields an opaque colour.
        red.setProgress(Color.red(activity.selectedColor));
        green.setProgress(Color.green(activity.selectedColor));
        blue.setProgress(Color.blue(activity.selectedColor));
        // Listeners are attached after the initial setProgress calls, so seeding the sliders does
        // not go through onProgressChanged; the preview is set explicitly below instead.
        red.setOnSeekBarChangeListener(this);
        green.setOnSeekBarChangeListener(this);
        blue.setOnSeekBarChangeListener(this);
        preview.setBackgroundColor(getColor());

        view.findViewById(R.id.cp_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedColor is assigned before the two activity calls that follow, so any read
                // of it in them gets the new colour.
                activity.selectedColor = getColor();
                // The oldest colour leaves the palette; the new one lands in slot 5.
                activity.replaceColor(0);
                activity.selectColor(5);
                // Uses getFragmentManager, the platform manager that matches this
                // android.app.Fragment.
                getFragmentManager().beginTransaction().remove(ColorPickerFragment.this).commit();
            }
        });
        return view;
    }

    private int getColor() {
        // Color.rgb packs the three slider positions with full alpha.
        return Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // One listener serves all three sliders; whichever one moved, the preview is rebuilt from
        // all three.
        preview.setBackgroundColor(getColor());
    }

    /**
     * Required by OnSeekBarChangeListener; nothing needs doing at the start or end of a drag.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
