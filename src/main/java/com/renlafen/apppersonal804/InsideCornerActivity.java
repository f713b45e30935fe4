/*
 * Sets up a screen whose slide arrow and tutorial overlay both follow the app's theme color.
 * onCreate inflates the layout and binds four views, then picks an arrow drawable matching
 * R.color.app_color. It then runs a four-step showcase tutorial over those views, using a mask
 * color derived from the same theme color. The views must be bound before either helper runs,
 * since both dereference the fields.
 */
package com.renlafen.apppersonal804;

import TutorialDrawings.MaterialShowcaseSequence;
import TutorialDrawings.ShowcaseConfig;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InsideCornerActivity extends Activity{


	TextView photoBtn;

	LinearLayout toolsbukhar;

	ImageView slidearrow;

	ImageView pinto_ki_photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inside_corner);
		photoBtn = (TextView) findViewById(R.id.photoBtn);
		toolsbukhar = (LinearLayout) findViewById(R.id.toolsbukhar);
		slidearrow = (ImageView) findViewById(R.id.slidearrow);
		// All four lookups must finish before the calls below, or setArrowIcon and the showcase
		// items would receive null views.
		pinto_ki_photo = (ImageView) findViewById(R.id.pinto_ki_photo);
		setArrowIcon(getResources().getColor(R.color.app_color));
		presentShowcaseSequence();
	}

	/**
	 * Picks the arrow drawable by comparing the resolved ARGB int against each palette color in
	 * turn; the first equal value wins. If nothing matches, the image set by the layout stays in
	 * place.
	 */
	private void setArrowIcon(int selectedColor) {
		// Each branch resolves its palette color again, so for example an app_color that resolves
		// to the same int as R.color.red selects upparrowberg.
		if(selectedColor== (getResources().getColor(R.color.red))){
			slidearrow.setImageResource(R.drawable.upparrowberg);

		}
		else if(selectedColor== (getResources().getColor(R.color.green))){

			slidearrow.setImageResource(R.drawable.upparrowg);
		}


		else if(selectedColor== (getResources().getColor(R.color.blue))){

			slidearrow.setImageResource(R.drawable.upparrowb);
		}
		else if(selectedColor==(getResources().getColor(R.color.purple))){

			slidearrow.setImageResource(R.drawable.upparrowp);
		}
		else if(selectedColor==(getResources().getColor(R.color.gold))){

			slidearrow.setImageResource(R.drawable.upparrowgold);
		}
		else if(selectedColor==(getResources().getColor(R.color.orange))){

			slidearrow.setImageResource(R.drawable.upparrowo);
		}
		else if(selectedColor==(getResources().getColor(R.color.pink))){

			slidearrow.setImageResource(R.drawable.upparrowpink);
		}
		else if(selectedColor==(getResources().getColor(R.color.turq))){

			slidearrow.setImageResource(R.drawable.upparrowt);
		}
	}

	// maps the app color to the matching tutorial mask color
	private int getMaskColor(int selectedColor){
		// Zero as an ARGB int is fully transparent, so an unmatched color gives a see-through
		// mask.
		int tutcolor = 0 ;


		if(selectedColor==(getResources().getColor(R.color.red))){
			tutcolor=(getResources().getColor(R.color.tut_red));

		}
		else if(selectedColor==(getResources().getColor(R.color.green))){
			tutcolor=(getResources().getColor(R.color.tut_green));

		}


		else if(selectedColor==(getResources().getColor(R.color.blue))){
			tutcolor=(getResources().getColor(R.color.tut_blue));

		}
		else if(selectedColor==(getResources().getColor(R.color.purple))){
			tutcolor=(getResources().getColor(R.color.tut_purple));

		}
		else if(selectedColor==(getResources().getColor(R.color.gold))){
			tutcolor=(getResources().getColor(R.color.tut_gold));

		}
		else if(selectedColor==(getResources().getColor(R.color.orange))){
			tutcolor=(getResources().getColor(R.color.tut_orange));

		}
		else if(selectedColor==(getResources().getColor(R.color.pink))){
			tutcolor=(getResources().getColor(R.color.tut_pink));

		}
		else if(selectedColor==(getResources().getColor(R.color.turq))){
			tutcolor=(getResources().getColor(R.color.tut_turq));

		}
		return tutcolor;
	}

	private void presentShowcaseSequence() {
		// Loads the font from the app's assets; Typeface.createFromAsset throws if the file is
		// absent, which would abort onCreate.
		Typeface typeface = Typeface.createFromAsset(getAssets(),"Chococooky.ttf");
		ShowcaseConfig config = new ShowcaseConfig();
		config.setDelay(100); 
		// The mask color follows R.color.app_color, so adding a palette color needs a branch in
		// getMaskColor as well, or the mask falls back to 0.
		config.setMaskColor(getMaskColor(getResources().getColor(R.color.app_color)));
		config.setFadeDuration(300);
		// A parsed hex color without an alpha part is fully opaque, so the dismiss text is solid
		// black.
		config.setDismissTextColor(Color.parseColor("#000000"));


		MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, "sequence example");

		sequence.setConfig(config);

		// Items are shown in the order they are added: arrow, toolbar, photo button, then the
		// closing photo.
		sequence.addSequenceItem(slidearrow,
				"Slide up to access multiple tools in order to post contents in this corner ",
				"Move to Next",false,typeface);

		sequence.addSequenceItem(toolsbukhar,
				"Here we can use tools like Message, Photo, Video, Audio & Post ",
				"Move to Next",false,typeface);



		sequence.addSequenceItem(photoBtn,
				"For simple post touch 'Photo' & post photos from gallery or camera ",
				"Move to Next",false,typeface);

		// Only this last step carries the "Finish" label, which marks the end of the tutorial.
		sequence.addSequenceItem(pinto_ki_photo,
				"Great! You have learned the basic use of your App, Lets start using tools ",
				"Finish",false,typeface);



		// Must run after setConfig and every addSequenceItem so that the shared config and all
		// four steps are in place.
		sequence.start();
	}



}
