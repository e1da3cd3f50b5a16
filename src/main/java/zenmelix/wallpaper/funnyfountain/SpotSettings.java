/*
 * Builds a promotion section at the end of a preference screen: a titled category is attached to
 * the given root, then one entry per app is appended to it, each opening that app's store listing
 * through a view intent when tapped. The tablet-only entry is added first and only when the
 * boolean resource reports a tablet, so phones see three entries and tablets four. The lwp
 * argument is not read.
 */
package zenmelix.wallpaper.funnyfountain;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

public class SpotSettings {

	public static void setSpotSettings(PreferenceActivity ctx,String lwp,PreferenceScreen root){
		
        PreferenceCategory appPrefCat = new PreferenceCategory(ctx);
        appPrefCat.setTitle("Other Sample Studio Applications");
        appPrefCat.setLayoutResource(R.layout.my_preference_category2);
        // The category is attached to root before any entry is added to it, because a category
        // hands its preference manager to each child it receives.
        root.addPreference(appPrefCat);
        
        // The flag comes from resources, so its value follows the resource qualifiers that match
        // the device rather than any check made here.
        boolean tabletSize = ctx.getResources().getBoolean(R.bool.isTablet);
        
        if(tabletSize){
	        // Each entry is a bare PreferenceScreen used only as a clickable row; the framework
	        // starts its intent on click, so no listener is needed.
	        PreferenceScreen depinxi =
	 	              ctx.getPreferenceManager().createPreferenceScreen(ctx);
	        	depinxi.setIntent(new Intent(Intent.ACTION_VIEW, 
	        	          Uri.parse("market://details?id=zenmelix.app.depinxi")));
	        	depinxi.setTitle("Depinxi HD FREE");
	        	depinxi.setSummary("Only for android TABLET! Depinxi HD and the art will flow through your fingers!");
	        	appPrefCat.addPreference(depinxi);
        }
        
    	// Entries appear in the order they are added: the optional tablet entry first, then these
    	// three.
    	PreferenceScreen nickyGreetings =
	              ctx.getPreferenceManager().createPreferenceScreen(ctx);
    	nickyGreetings.setIntent(new Intent(Intent.ACTION_VIEW, 
    	          Uri.parse("market://details?id=zenmelix.app.nickygreetingspro")));
    	nickyGreetings.setTitle("Nicky Greetings Pro");
    	nickyGreetings.setSummary("Create your custom greeting cards for every recurrence and share them with your friends");
    	appPrefCat.addPreference(nickyGreetings);  
    	
    	PreferenceScreen nickyPaintPro =
	              ctx.getPreferenceManager().createPreferenceScreen(ctx);
	    	nickyPaintPro.setIntent(new Intent(Intent.ACTION_VIEW, 
	    	          Uri.parse("market://details?id=zenmelix.app.nickypaintpro")));
	    	nickyPaintPro.setTitle("Nicky Paint Pro");
	    	nickyPaintPro.setSummary("Make nice drawings and modify your photos");
	    	appPrefCat.addPreference(nickyPaintPro);
	    	
	    PreferenceScreen nickyValentine =
		              ctx.getPreferenceManager().createPreferenceScreen(ctx);
	    	nickyValentine.setIntent(new Intent(Intent.ACTION_VIEW, 
	    	          Uri.parse("market://details?id=zenmelix.app.nickygreetingsvalentine")));
	    	nickyValentine.setTitle("Nicky Greetings Valentine");
	    	nickyValentine.setSummary("Use Nicky Greetings Valentine to customize your Valentine's day greeting cards (Free)");
	    	appPrefCat.addPreference(nickyValentine);	    	
		
	}

}
