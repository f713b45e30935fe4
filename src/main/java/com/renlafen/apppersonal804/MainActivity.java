/*
 * Runs a ten-step guided tour of the home screen when the activity is created. onCreate inflates
 * activity_main, looks up ten views by id into fields, and then calls presentShowcaseSequence.
 * That method builds one ShowcaseConfig that every step shares, queues one sequence item per view
 * in the order of its addSequenceItem calls, and then starts the tour. The mask colour comes from
 * getMaskColor, which matches the resolved app_color against eight palette colours.
 */
package com.renlafen.apppersonal804;

import TutorialDrawings.MaterialShowcaseSequence;
import TutorialDrawings.ShowcaseConfig;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The home-screen tutorial. The view fields are bound in onCreate before presentShowcaseSequence
 * runs, since each is passed as a showcase target.
 */
public class MainActivity extends Activity {

    Button loginBtn;
    /**
     * Every view field stays null until onCreate assigns it, so nothing may read these before
     * then.
     */
    TextView cornerTool, editTool, deleteTool;
    RelativeLayout itemcontainer1, cornerslayoutsdumb;
    TextView editBtn;
    ImageView deleteBtn, unlockBtn, lockBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or those lookups find
        // no views and return null.
        setContentView(R.layout.activity_main);
        loginBtn = (Button) findViewById(R.id.loginBtn);
        cornerTool = (TextView) findViewById(R.id.cornerTool);
        editTool = (TextView) findViewById(R.id.editTool);
        deleteTool = (TextView) findViewById(R.id.deleteTool);
        itemcontainer1 = (RelativeLayout) findViewById(R.id.itemcontainer1);
        cornerslayoutsdumb = (RelativeLayout) findViewById(R.id.cornerslayoutsdumb);
        editBtn = (TextView) findViewById(R.id.editBtn);
        deleteBtn = (ImageView) findViewById(R.id.deleteBtn);
        unlockBtn = (ImageView) findViewById(R.id.unlockBtn);
        lockBtn = (ImageView) findViewById(R.id.lockBtn);
        presentShowcaseSequence();
    }

    // Maps an app colour to its tutorial mask colour; 0 when no colour matches.
    private int getMaskColor(int color) {
        // This default is kept when none of the eight branches matches.
        int tutcolor = 0;
        // Each branch resolves both resource colours to ARGB ints at call time and compares the
        // values, not the names. If app_color resolves to the same int as red, the result is
        // tut_red. If two palette entries share a value, the earlier branch wins.
        if (color == (getResources().getColor(R.color.red))) {
            tutcolor = getResources().getColor(R.color.tut_red);
        } else if (color == (getResources().getColor(R.color.green))) {
            tutcolor = getResources().getColor(R.color.tut_green);
        } else if (color == (getResources().getColor(R.color.blue))) {
            tutcolor = getResources().getColor(R.color.tut_blue);
        } else if (color == (getResources().getColor(R.color.purple))) {
            tutcolor = getResources().getColor(R.color.tut_purple);
        } else if (color == (getResources().getColor(R.color.gold))) {
            tutcolor = getResources().getColor(R.color.tut_gold);
        } else if (color == (getResources().getColor(R.color.orange))) {
            tutcolor = getResources().getColor(R.color.tut_orange);
        } else if (color == (getResources().getColor(R.color.turq))) {
            tutcolor = getResources().getColor(R.color.tut_turq);
        } else if (color == (getResources().getColor(R.color.pink))) {
            tutcolor = getResources().getColor(R.color.tut_pink);
        }
        return tutcolor;
    }

    private void presentShowcaseSequence() {
        // One typeface is loaded and passed to all ten items. createFromAsset throws a
        // RuntimeException if the font asset is absent, which would stop onCreate.
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "Chococooky.ttf");
        ShowcaseConfig config = new ShowcaseConfig();
        // If app_color matches none of the eight listed colours, getMaskColor returns 0, which as
        // an ARGB int is fully transparent black, so the tutorial mask would be invisible.
        config.setMaskColor(getMaskColor(getResources().getColor(R.color.app_color)));
        config.setDelay(100L);
        config.setFadeDuration(300L);
        // Parses to opaque black (0xFF000000), unlike the transparent 0 fallback of getMaskColor.
        config.setDismissTextColor(Color.parseColor("#000000"));

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, "sequence example");

        sequence.setConfig(config);

        // Every item except the last uses the same "Move to Next" button text.
        sequence.addSequenceItem(loginBtn,
                "First login to your App with registered email & password in order to use tools ", "Move to Next", false, typeface);

        sequence.addSequenceItem(cornerTool,
                "After successful login, You can create corners by touching 'C' icon ", "Move to Next", false, typeface);

        sequence.addSequenceItem(itemcontainer1, "A corner will be created with your specified name ", "Move to Next", false, typeface);

        sequence.addSequenceItem(editTool, "If you like to edit your corner name touch pencil icon ", "Move to Next", false, typeface);

        // The fourth argument is true only here and for deleteBtn and unlockBtn. The other seven
        // items pass false.
        sequence.addSequenceItem(editBtn, "Pencil icon will appear on your corner to edit corner name, touch pencil icon on corner ", "Move to Next", true, typeface);

        sequence.addSequenceItem(deleteTool, "To delete your corner touch on the delete icon ", "Move to Next", false, typeface);

        sequence.addSequenceItem(deleteBtn, "Touch delete icon to delete this corner ", "Move to Next", true, typeface);

        sequence.addSequenceItem(unlockBtn, "You can lock your corner to make it secure by touching on lock icon and setting a password ", "Move to Next", true, typeface);

        sequence.addSequenceItem(lockBtn, "When a corner is lock it can not be open without password ", "Move to Next", false, typeface);

        // As the final item, this one carries the distinct "Move To Tools" text.
        sequence.addSequenceItem(cornerslayoutsdumb, "You can create maximum 16 corners ", "Move To Tools", false, typeface);

        // Start is called only after all items are queued, so the sequence holds the full list
        // when it begins.
        sequence.start();
    }

}
