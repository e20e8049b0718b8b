package com.nordenor.vivo.resources;

public final class R {
	public static final class attr {
	}
	public static final class drawable {
		public static final int app_banner=2130837504;
		public static final int app_icon=2130837505;
		public static final int sp=2130837506;
		public static final int sp1=2130837507;
	}
	public static final class id {
		public static final int rl_splash=2131099648;
	}
	public static final class layout {
		public static final int custom_splash=2130903040;
		public static final int game_splash=2130903041;
	}
	public static final class string {
		public static final int app_name=2130968576;
	}
	public static final class style {
		public static final int AppBaseTheme=2131034113;
		public static final int AppTheme=2131034114;
		
		/** Theme selector, which starts with appropriately
           configured options for the device.
    	*/
		public static final int UnityThemeSelector=2131034112;
		public static final int UnityThemeSelector_Translucent=2131034115;
	}
}
