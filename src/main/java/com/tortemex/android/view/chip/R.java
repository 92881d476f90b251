package com.tortemex.android.view.chip;

public final class R {
	private R() {}
	 
	public static final class attr {
		private attr() {}

		public static final int hint_ = 2130968840;
		
		public static final int chipDrawable_ = 2130968687;

		public static final int deleteIcon_ = 2130968767;
		
		public static final int hintColor_ = 2130968837;
		
		public static final int chipColor_ = 2130968685;
		
		public static final int textColor_ = 2130969145;

		public static final int textSize_ = 2130969148;
		
		public static final int chipPadding_ = 2130968701;

		public static final int chipTextPadding_ = 2130968714;
		
		public static final int chipPaddingTop_ = 2130968700;

		public static final int chipPaddingLeft_ = 2130968698;
		public static final int chipPaddingRight_ = 2130968699;
		public static final int chipPaddingBottom_ = 2130968697;
		
		public static final int chipTextPaddingTop_ = 2130968713;
		public static final int chipTextPaddingLeft_ = 2130968711;
		public static final int chipTextPaddingRight_ = 2130968712;
		public static final int chipTextPaddingBottom_ = 2130968710;
		
		public static final int showText_ = 2130969057;
		public static final int showDeleteButton_ = 2130969053;
		public static final int labelPosition_ = 2130968882;
		
		public static final int chipLayoutDrawable_ = 2130968695;
	} 
	 
	public static final class id {
		private id() {}
	
		public static final int left = 2131296755;
		public static final int right = 2131296994;
	}
	
	public static final class string {
		  private string() {}

		public static final int app_name = 2131689521;
	}
	 
	public static final class styleable {
		private styleable() {}
		 

		public static final int[] chipLayout = {android.R.attr.gravity};
		public static final int chipLayout_android_gravity = 0;
		
		public static final int[] chipLayout_Layout = {android.R.attr.layout_gravity};
		public static final int chipLayout_Layout_android_layout_gravity = 0;
		
		public static final int[] chip_layout = {
			attr.chipColor_, 
			attr.chipDrawable_, 
			attr.chipLayoutDrawable_,
			attr.chipPaddingBottom_, 
			attr.chipPaddingLeft_, 
			attr.chipPaddingRight_,
			attr.chipPaddingTop_, 
 			attr.chipPadding_,
 			
 			attr.chipTextPaddingBottom_, 
			attr.chipTextPaddingLeft_, 
			attr.chipTextPaddingRight_,
			attr.chipTextPaddingTop_, 
 			attr.chipTextPadding_,
			 			
			attr.deleteIcon_, 
			attr.hintColor_,
			attr.hint_, 
			attr.labelPosition_, 
			attr.showDeleteButton_, 
			attr.showText_, 
			attr.textColor_,
			attr.textSize_,
			};
		public static final int chip_layout_hint_ = 15;
		public static final int chip_layout_chipDrawable_ = 1;
		public static final int chip_layout_chipLayoutDrawable_ = 2;
		
		public static final int chip_layout_chipPaddingTop_ = 6;
		public static final int chip_layout_chipPaddingBottom_ = 3;
		public static final int chip_layout_chipPaddingLeft_ = 4;
		public static final int chip_layout_chipPaddingRight_ = 5;
		public static final int chip_layout_chipPadding_ = 7;
		
		public static final int chip_layout_chipTextPaddingTop_ = 11;
		public static final int chip_layout_chipTextPaddingBottom_ = 8;
		public static final int chip_layout_chipTextPaddingLeft_ = 9;
		public static final int chip_layout_chipTextPaddingRight_ = 10;
		public static final int chip_layout_chipTextPadding_ = 12;
		
		public static final int chip_layout_deleteIcon_ = 13;
		
		public static final int chip_layout_hintColor_ = 14;
		public static final int chip_layout_chipColor_ = 0;
		public static final int chip_layout_labelPosition_ = 16;
		public static final int chip_layout_showDeleteButton_ = 17;
		public final static int chip_layout_showText_ = 18;
		public static final int chip_layout_textColor_ = 19;
		public static final int chip_layout_textSize_ = 20;
	}
}
