/*
 * A Toolbar that inflates simple_toolbar_item into itself and exposes its child views as public
 * fields. These are the left image and text, the middle title, two right images, a red dot and two
 * right texts. Callers drive the bar through small show, hide and set methods, each touching a
 * single child view. The main right image starts hidden, while the other views keep the visibility
 * the layout gives them.
 */
package com.zalsatra.genesis.library.base.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenliu.badgeview.BadgeView;
import com.zalsatra.genesis.library.base.R;

public class SimpleToolbar extends Toolbar{
	public ImageView mLeftImage;
	public TextView mLeftTextView;

	public TextView mTextRightTitle;
	public TextView mTextRightSecondTitle;

	public TextView mTextMiddleTitle;
	public ImageView mRightImage;
	public ImageView mRightRedDot;
	public ImageView mRightSecondImage;
	public BadgeView mRightImageBadgeView;
	private Context mContext;

	public SimpleToolbar(Context context) {
		this(context,null);
	}

	public SimpleToolbar(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs,0);
	}

	/**
	 * Both shorter constructors chain here, so initView fills every child field once, before any
	 * other method can run on the toolbar.
	 */
	public SimpleToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initView();
	}
	private  RelativeLayout rightRoot;
	private void initView() {
		// The layout is attached to this toolbar, so the returned view is the toolbar itself and
		// the lookups search its inflated children.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.simple_toolbar_item,this,true);
		mLeftImage = (ImageView) view.findViewById(R.id.img_left);
		mLeftTextView = (TextView) view.findViewById(R.id.tv_left);
		mTextMiddleTitle = (TextView) view.findViewById(R.id.tv_main_title);
		mRightImage = (ImageView) view.findViewById(R.id.img_right);
		mRightRedDot = (ImageView) view.findViewById(R.id.img_red_dot);
		mRightSecondImage = (ImageView) view.findViewById(R.id.img_right_second);
		// The main right image starts hidden until showRightImage is called.
		mRightImage.setVisibility(View.GONE);
		mTextRightTitle = (TextView) view.findViewById(R.id.tv_right);
		mTextRightSecondTitle = (TextView) view.findViewById(R.id.tv_right_second);
	}

	public void resizeRightRoot() {
	}
	
	
	/**
	 * The badge is the separate img_red_dot view, switched between visible and gone. mRightImage
	 * itself is not changed.
	 */
	public void badgeRightImageView(){
		mRightRedDot.setVisibility(View.VISIBLE);
	}

	public void unBadgeRightImageView(){
		mRightRedDot.setVisibility(View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public TextView getLeftTextView() {
		return mLeftTextView;
	}

	/**
	 * A view holds one click listener, so this replaces any earlier one on the left image.
	 */
	public void setLeftImageClick(OnClickListener onClickListener){
		mLeftImage.setOnClickListener(onClickListener);
	}

	public ImageView getRightImage(){
		return mRightImage;
	}

	public ImageView getRightSecondImage() {
		return mRightSecondImage;
	}
	public void showLeftImage(){
		mLeftImage.setVisibility(VISIBLE);
	}

	public void hideLeftImage(){
		mLeftImage.setVisibility(GONE);
	}

	public void setMainTitle(String title){
		mTextMiddleTitle.setText(title);
	}

	public TextView getMainTitle() {
		return mTextMiddleTitle;
	}

	public void showMainTitle(){
		mTextMiddleTitle.setVisibility(VISIBLE);
	}

	public void hideMainTitle(){
		mTextMiddleTitle.setVisibility(GONE);
	}

	public void showRightImage(){
		mRightImage.setVisibility(VISIBLE);
	}

	public void hideRightImage(){
		mRightImage.setVisibility(GONE);
	}

	public void setRightImage(int imgRes){
		mRightImage.setImageResource(imgRes);
	}

	public void showRightSecondImage(){
		mRightSecondImage.setVisibility(VISIBLE);
	}

	public void hideRightSecondImage(){
		mRightSecondImage.setVisibility(GONE);
	}

	public void setRightSecondImage(int imgRes){
		mRightSecondImage.setImageResource(imgRes);
	}

	public void hideLeftTextView() {
		mLeftTextView.setVisibility(GONE);
	}

	public void showLeftTextView() {
		mLeftTextView.setVisibility(VISIBLE);
	}

	public void setLeftTextView(String title){
		mLeftTextView.setText(title);
	}

	public void hideRightTextView(){
		mTextRightTitle.setVisibility(View.GONE);
	}

	public void setRightTextView(String title){
		mTextRightTitle.setText(title);
	}

	public void showRightTextView(){
		mTextRightTitle.setVisibility(View.VISIBLE);
	}

	/**
	 * With a single argument, TextView.setTextSize treats the value as sp.
	 */
	public void setMLeftTextSize(int sizeSp){
		mLeftTextView.setTextSize(sizeSp);
	}

	/**
	 * Only sets the text. showRightSecondTextView makes the view visible.
	 */
	public void setMTextRightSecondTitle(String str){
		mTextRightSecondTitle.setText(str);
	}

	public void showRightSecondTextView(){
		mTextRightSecondTitle.setVisibility(View.VISIBLE);
	}

}
