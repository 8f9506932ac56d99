/*
 * Shows a bottom dialog with an on-screen number pad for a bank card password and copies the typed
 * text back into a caller's EditText on confirm. passwordKeyBoardBankCard must run first, because
 * it sets the static package name, dialog and Input buffer that MyAdapterKey and its touch
 * listeners read later. Key images come from Base64 strings in
 * MobileGameRechargeMain.keyBoardGroup. Each key press edits the shared Input string and mirrors
 * it into the dialog's field.
 */
package com.brirolix.android.mobilegamerechargetool;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;

import biz.source_code.base64Coder.Base64Coder;

import com.brirolix.android.mobilegamerechargemain.MobileGameRechargeMain;

import java.io.ByteArrayInputStream;

public class PasswordKeyboardBankCard {
	// 银行卡键盘对象
	public static Dialog dia;
	// GridView卡盘对象
	public static GridView password_keyboard_gridview;
	// 包名
	public static String mobilePassword;
	// 输入的密码
	public static String Input = "";
	// 适配器对象
	public static MyAdapterKey myAdapterKey;

	public static void passwordKeyBoardBankCard(final Activity activity, String value, final EditText password_keyBoardFirst, final int passwordlength) {
		// 获取包名
		mobilePassword = activity.getApplication().getPackageName();
		// 利用一个变量String Input，去接收上一个dia传递过来的值
		Input = value;
		// 利用Input去填充二级键盘
		LayoutInflater inflater = activity.getLayoutInflater();
		View keyboardsecond = inflater.inflate(MOBILEPAYR.layout.getId(mobilePassword, "keyboardpasswordbankcard"), null);
		dia = new Dialog(activity, MOBILEPAYR.style.getId(mobilePassword, "passworddialog"));
		dia.setContentView(keyboardsecond);
		dia.show();
		// 点击外部退出取消的键盘
		dia.setCanceledOnTouchOutside(true);
		Window dialogWindow = dia.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setAttributes(lp);
		final EditText password_keyboard_edittext = (EditText) keyboardsecond.findViewById(MOBILEPAYR.id.getId(mobilePassword, "password_keyboard_edittext"));
		// 设置被EditText的值改变时，被隐藏光标
		password_keyboard_edittext.setCursorVisible(false);
		password_keyboard_edittext.setText(value);
		// 调用数字键盘
		keyboard_number(activity, keyboardsecond, 1, 0, password_keyboard_edittext, password_keyBoardFirst, passwordlength);
	}

	// 数字键盘
	public static void keyboard_number(final Activity activity, View v, final int n, int m, final EditText password_keyboard_edittext, final EditText password_keyBoardFirst,
			final int passwordlength) {
		// A new adapter is bound on every call, holding both the dialog field it mirrors into and
		// the caller's field it fills on confirm.
		password_keyboard_gridview = (GridView) v.findViewById(MOBILEPAYR.id.getId(mobilePassword, "password_keyboard_gridview"));
		myAdapterKey = new MyAdapterKey(activity, password_keyboard_edittext, password_keyBoardFirst);
		password_keyboard_gridview.setAdapter(myAdapterKey);
	}

	static class MyAdapterKey extends BaseAdapter {
		Activity activity;
		EditText password_keyboard_edittext;
		EditText editText;

		public MyAdapterKey(Activity activity, EditText password_keyboard_edittext, EditText password_keyBoardFirst) {
			this.activity = activity;
			this.password_keyboard_edittext = password_keyboard_edittext;
			this.editText = password_keyBoardFirst;
		}

		@Override
		public int getCount() {
			// The number of keys equals the length of keyBoardGroup, so the grid size follows that
			// array.
			return MobileGameRechargeMain.keyBoardGroup.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Positions map to keys: 9 is confirm, 11 is delete and the rest are digits. Position 10
		 * uses index position - 1 for both its image and its appended digit, because grid index 9
		 * is taken by confirm; positions 0 to 8 use their own index.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// 获得自动填充数字键盘对应的布局
			LayoutInflater inflater = activity.getLayoutInflater();
			View keyboardsecond = inflater.inflate(MOBILEPAYR.layout.getId(mobilePassword, "passwordkeyboardbank_butt"), null);
			// 定义ImageButton
			ImageButton keyboard_button_button = (ImageButton) keyboardsecond.findViewById(MOBILEPAYR.id.getId(mobilePassword, "keyboard_button_button2"));
			if (position == 9) {
				keyboard_button_button.setTag(MOBILEPAYR.string.getId(mobilePassword, "password_keyboard_sure"));
				keyboard_button_button.setBackgroundResource(MOBILEPAYR.drawable.getId(mobilePassword, "passwordkeyboardbankcard_sure"));
			} else if (position == 11) {// 删除按钮的图片处理
				keyboard_button_button.setBackgroundResource(MOBILEPAYR.drawable.getId(mobilePassword, "passwordkeyboardbankcard_delete"));
			} else {
				keyboard_button_button.setBackgroundResource(MOBILEPAYR.drawable.getId(mobilePassword, "password_keyboard_shuzi"));
				if (position == 10) {
					// Each digit image is decoded from a Base64 string into bytes, then into a
					// bitmap for the button.
					byte[] imageData = Base64Coder.decodeLines(MobileGameRechargeMain.keyBoardGroup[position - 1]);
					ByteArrayInputStream isBm = new ByteArrayInputStream(imageData);
					keyboard_button_button.setImageBitmap(BitmapFactory.decodeStream(isBm));
				} else {
					byte[] imageData = Base64Coder.decodeLines(MobileGameRechargeMain.keyBoardGroup[position]);
					ByteArrayInputStream isBm = new ByteArrayInputStream(imageData);
					keyboard_button_button.setImageBitmap(BitmapFactory.decodeStream(isBm));
				}
			}
			// 给数字键盘加按键事件，在Touch的事件下，把对应的数字放置到editText中去
			keyboard_button_button.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Acting only on ACTION_DOWN makes each press count once. Returning false
					// leaves the event to the button's normal handling.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// 点击的是完成，点击完成即消失并显示在第一个键盘
						if (position == 9) {
							dia.dismiss();
							editText.setText(Input);
						} else if (position == 11) {// 点击的是删除键
							// Delete on an empty buffer does nothing; otherwise it drops one
							// trailing character, so '1234' becomes '123'.
							if (Input.length() != 0) {
								password_keyboard_edittext.setText(Input.substring(0, Input.length() - 1));
								Input = Input.substring(0, Input.length() - 1);
							}
							// 点击的是数字
						} else {
							// Digits beyond 20 characters are ignored. For example, pressing
							// position 3 with Input '12' makes Input '123', and the dialog field
							// shows it.
							if (Input.length() < 20) {
								// 相当于10的地方对应的是0，因为排在末尾，所以要特殊处理
								if (position == 10) {
									Input += (position - 1) + "";
									password_keyboard_edittext.setText(Input);
								} else {
									Input += (position) + "";
									password_keyboard_edittext.setText(Input);
								}
							}
						}
					}
					return false;
				}
			});
			return keyboardsecond;
		}
	}
}
