/*
 * Builds two links from the store code in cid, one to the developer's listing and one to this
 * app's rating page, and keeps them in static fields that other code can read once store has run.
 * The app link is built from the context's package name. For code 104, the method first asks the
 * package manager whether a given package is installed, then picks a custom-scheme link or a web
 * link.
 */
package utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class Defaultdata {
	/**
	 * cid chooses the branch in store, and 105 is the default. Any code with no case leaves both
	 * links as empty strings.
	 */
	public static int cid=105 , pid_game=105;
	public static String RateUrl="";
	public static String defaultUrl = "";
	
	public static void store(Context ctx)
	{
		switch(cid) {
			case 102://Amazon
				defaultUrl="http://www.amazon.com/s/ref=bl_sr_mobile-apps?_encoding=UTF8&field-brandtextbin=Sample%20Studio&node=2350149011" ;
				RateUrl = "http://www.amazon.com/gp/mas/dl/android?p="+ctx.getPackageName();
				break;
			case 103://Samsung
				RateUrl = "http://apps.samsung.com/appquery/appDetail.as?appId="+ctx.getPackageName();
				defaultUrl = "http://apps.samsung.com/appquery/sellerProductList.as?SellerID=YOUR_SELLER_ID";
				break;
			case 104://Slide Me
				if(isApplicationInstalledByPackageName("com.slideme.sam.manager",ctx))
				{
					RateUrl = "sam://details?id="+ctx.getPackageName();
					defaultUrl = "sam://search?q=pub:SampleStudio";
				}
				else{
					RateUrl = "http://slideme.org/app/"+ctx.getPackageName();
					defaultUrl = "http://slideme.org/user/SampleStudio";
				}
				break;
			case 105://Google Play
				defaultUrl = "https://play.google.com/store/apps/developer?id=Example+Games+Lab";
				RateUrl = "https://play.google.com/store/apps/details?id="+ctx.getPackageName();
				break;

		}

	}
	
	/**
	 * Scans the installed packages in order and returns true on the first exact name match. A null
	 * list or a null name gives false.
	 */
	public static boolean isApplicationInstalledByPackageName(String packageName,Context ctx) {
		boolean result = false;

		final PackageManager packageManager = ctx.getPackageManager();
		// get a list of installed apps.
		List<PackageInfo> packages = packageManager.getInstalledPackages(0);

		if (packages != null && packageName != null) {
			for (PackageInfo packageInfo : packages) {
				if (packageName.equals(packageInfo.packageName)) {
					result = true;
					break;
				}
			}
		}
		return result;

	}

}
