/*
 * A title bar that inflates a fixed layout into itself and reads its first title from the first
 * styled attribute. Only the title shows until callers reveal the back or right-hand areas. Each
 * clickable area carries a method name as its tag, and one shared listener reflectively calls that
 * public no-argument method on the hosting Context. The constructor calls initView, so an
 * overriding subclass runs it before its own constructor body.
 */
package com.ixlaren.hunter.ui.views.title;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.util.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 超类的标题栏
 * 
 * 
 */
public class BaseTitleView extends RelativeLayout {

	/**
	 * Never null after construction, because a missing attribute becomes the empty string.
	 * setTitleName changes it; setTitleText does not.
	 */
	protected String titleName = "";

	protected Context context;

	protected ImageView back;//后退按钮图标
	protected LinearLayout backLay;//后退按钮布局
	protected TextView textName;//标题栏名跟随样式
	protected TextView secondBtn;//标题栏第二个按钮跟随样式
	protected ImageView firstBtn;//标题栏第一个按钮跟随样式
	protected RelativeLayout title;
	protected LinearLayout firstBtnLay;//标题栏第一个按钮布局
	protected LinearLayout secondBtnLay;;//标题栏第二个按钮布局

	/**
	 * Tag values naming the public no-argument methods the hosting Context must declare; if the
	 * Context lacks one, that tap only prints a stack trace.
	 */
	public final static String title_back_method_name = "onTitleBack";//点击返回调用的方法
	public final static String title_name_method_name = "onTitleName";//点击标题调用的方法
	public final static String title_first_method_name = "onTitleFirst";//点击自定义按钮调用的方法
	public final static String title_second_method_name = "onTitleSecond";//点击自定义按钮调用的方法

	/**
	 * 标题栏
	 * @param context
	 */
	public BaseTitleView(Context context) {
		this(context, null);
	}

	public BaseTitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * 设置标题名
	 * @param titleName
	 */
	public void setTitleName(String titleName){
		// Null or empty names are ignored and the previous title stays; for example,
		// setTitleName("") leaves both the field and the text unchanged.
		if(!TextUtils.isEmpty(titleName)){
			this.titleName = titleName;
			this.textName.setText(titleName);
		}
	}

	public BaseTitleView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// 获取自定义属性和默认值
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.title);
		if (a != null) {
			titleName = a.getString(0);//获取第0个属性名
		}
		if(titleName == null){
			titleName = "";
		}
		a.recycle();
		initView();
	}
	
	public String getTitleName() {
		return titleName;
	}
	
	public ImageView getFirstBtn() {
		return firstBtn;
	}

	public TextView getSecondBtn() {
		return secondBtn;
	}

	public LinearLayout getFirstBtnLay() {
		return firstBtnLay;
	}

	public LinearLayout getSecondBtnLay() {
		return secondBtnLay;
	}

	public LinearLayout getBackLay() {
		return backLay;
	}
	
	public void setBackLay(LinearLayout backLay) {
		this.backLay = backLay;
	}

	public TextView getTextName() {
		return textName;
	}

	public void setTextName(TextView textName) {
		this.textName = textName;
	}

	/**
	 * 初始化视图
	 */
	public void initView() {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Inflated with no parent, so the layout's root params are dropped and MATCH_PARENT params
		// are supplied when it is added below.
		title = (RelativeLayout) layoutInflater.inflate(R.layout.base_title_lay, null, false);
		back = (ImageView) title.findViewById(R.id.title_back_btn);
		backLay = (LinearLayout) title.findViewById(R.id.title_back_lay);
		textName = (TextView) title.findViewById(R.id.title_name);
		firstBtn = (ImageView)title.findViewById(R.id.title_right_first_btn);
		secondBtn = (TextView)title.findViewById(R.id.title_right_second_btn);
		firstBtnLay = (LinearLayout) title.findViewById(R.id.title_right_first_btn_lay);
		secondBtnLay = (LinearLayout) title.findViewById(R.id.title_right_second_btn_lay);
		Utils.customFont(context, textName);
		this.addView(title, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		
		backLay.setVisibility(GONE);
		textName.setVisibility(VISIBLE);
		firstBtn.setVisibility(GONE);
		secondBtn.setVisibility(GONE);
		firstBtnLay.setVisibility(GONE);
		secondBtnLay.setVisibility(GONE);
		
		textName.setText(titleName);
		// The tags hold the method names the shared listener invokes; an area whose tag is missing
		// or empty does nothing on tap.
		backLay.setTag(title_back_method_name);
		textName.setTag(title_name_method_name);
		firstBtnLay.setTag(title_first_method_name);
		secondBtnLay.setTag(title_second_method_name);
		
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v != null) {
					if (v.getTag() != null && v.getTag() instanceof String) {
						if (!TextUtils.isEmpty((String) v.getTag())) {
							// The back area first fires any click listener on the back icon, then
							// falls through to the reflective onTitleBack call.
							if(v.getId()==R.id.title_back_lay){
								back.performClick();
							}
							String methodName = (String) v.getTag();
							invoking(context,methodName,v);
						}
					}
				}
			}
		};
		backLay.setOnClickListener(listener);
		textName.setOnClickListener(listener);
		firstBtnLay.setOnClickListener(listener);
		secondBtnLay.setOnClickListener(listener);
		
	}
	
	/**
	 * 公用的方法提取：通过反射调用context中同名的无参方法
	 * @param context
	 * @param methodName
	 * @param value
	 */
	public void invoking(Context context,String methodName, View value) {
		Class<? extends Context> class1 = context.getClass();
		if (class1 == null || methodName == null || "".equals(methodName)) {
			return;
		}
		Class[] args = new Class[1];// 参数类型的数组
		args[0] = View.class;// 参数类型为View

		Method method = null;
		try {
			// getMethod with no parameter types finds only a public method taking no arguments,
			// declared or inherited; otherwise NoSuchMethodException is printed and the call ends.
			method = class1.getMethod(methodName);
			if (method == null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		try {
			// An exception thrown inside the called method arrives wrapped in
			// InvocationTargetException and is printed, not rethrown.
			method.invoke(context);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 已下是自定义标题栏属性
	 * 
	 * @param color
	 */
	public void setTitleBackgroundColor(int color) {
		// Takes a color resource id, not an ARGB value, and resolves it through the resources.
		title.setBackgroundColor(getResources().getColor(color));
	}

	public void setTitleTextColor(int color) {
		textName.setTextColor(getResources().getColor(color));
	}
	
	public void setTitleTextSize(int size) {
		// Takes a dimension resource id; getDimension already yields pixels, so PX units keep the
		// size from being scaled twice.
		textName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(size));
	}

	public void setTitleBackIcon(int id) {
		back.setBackgroundDrawable(getResources().getDrawable(id));
	}
	
	/**
	 * Changes only the shown text; getTitleName keeps returning the earlier titleName.
	 */
	public void setTitleText(String text){
		textName.setText(text);
	}

}
