/*
 * Shows one image full screen. The URL arrives as the "postImageUrl" intent extra, and Picasso
 * loads it into a zoomable TouchImageView. Both the on-screen button and the system back key close
 * the activity through btnFuc, so the same slide-out transition applies to each.
 */
package com.sydanex.motiondraw.bookmydriver.GeneralClass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.sydanex.motiondraw.bookmydriver.R;
import com.squareup.picasso.Picasso;

@SuppressLint("ResourceAsColor")
public class ImageViewSingle extends Activity {
	private Button btnback;
	private String MyImage;
	private ImageView imgflag;
	private Intent i;

	 public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // requestWindowFeature must run before setContentView, otherwise Android throws. The
	        // custom title layout is applied only after the content is set.
	        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	        setContentView(R.layout.imagesigleview);
	        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.zoom_single_heade);
	        getWindow().getDecorView().setBackgroundColor(Color.BLACK);
	        
	        MyImage =  getIntent().getStringExtra("postImageUrl");
	          btnback = (Button) findViewById(R.id.btnback);
	          imgflag = (ImageView) findViewById(R.id.image);
	       	  btnback.setOnClickListener(new View.OnClickListener()
	    	  {
	    		  public void onClick(View v) {	
	    			 btnFuc();
	    		  }
	          });
	       	  
	       	// This local TouchImageView shadows the imgflag field, is capped at 4x zoom, and
	       	// becomes the activity's content view.
	       	TouchImageView imgflag = new TouchImageView(this); 
	       	imgflag.setMaxZoom(4f);
	       	setContentView(imgflag);
	       	Picasso.with(this).load(MyImage).into(imgflag);
	        
	 }
	public void onBackPressed() {
	          btnFuc();
	}	
	private void btnFuc() {
		 finish();
		 // Calling overridePendingTransition right after finish sets the exit animation for this
		 // close.
		 overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
	}
}
