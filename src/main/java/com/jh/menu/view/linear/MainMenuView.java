/*
 * A horizontal menu bar that builds one inflated button for each main-menu item from MenuConfig
 * and tags each button view with its JHMenuItem. Later calls find children by that tag's id to
 * toggle selection, red-point markers and count text. Construction runs init, which assigns the
 * context before initSubMenu because the icon and title lookups read it, then registers with
 * RedPointNotifier; detaching from the window unregisters. Red-point visibility is seeded from the
 * "redpoint" preferences. Each item's shortened title is written to the "MainMenuView" preferences
 * as the item is built.
 */
package com.jh.menu.view.linear;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.menu.JHMenuItem;
import com.jh.menu.MenuBinder;
import com.jh.menu.MenuConfig;
import com.jh.menu.rebuild.HomeButtonView;
import com.jh.menu.util.IconToDrawUtil;
import com.pelmedor.commonlib.publiccomponent.R;

import java.util.List;

/*
 * description:主界面menu(包括更多时显示的)
 */
public class MainMenuView extends LinearLayout implements INotifyRedPoint {
	List<JHMenuItem> items;
	private Context context;
	private MenuBinder binder;
	private SharedPreferences.Editor titleEditor;
	private SharedPreferences titleSp;
	private View view;
	View parent;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public MainMenuView(Context context) {
		super(context);
		init(context, null);
	}

	@SuppressWarnings({ "deprecation", "unchecked" })
	public MainMenuView(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
		binder = MenuBinder.getInstance(context);
	}

	/**
	 * Loads the items, then adds one child per item with weight 1.0 so the buttons share the width
	 * equally. A skipped "discover" item means child indices need not match item indices.
	 */
	private void initSubMenu(final Context context) {

		initData();
		binder = MenuBinder.getInstance(context);
		setOrientation(LinearLayout.HORIZONTAL);
		this.setFocusableInTouchMode(true);
		this.setFocusable(true);
		this.requestFocus();
		for (int i = 0; i < items.size(); i++) {
			View itemView = getItemView(items.get(i));
			// 设置tag值
			itemView.setTag(items.get(i));
			if (itemView.getTag() != null) {
				String id = ((JHMenuItem) itemView.getTag()).getId();
				if (id != null && !"".equals(id)) {
					// "discover" is only shown when there are more-menu items
					if (id.equals("discover")
							&& MenuConfig.getInstance().getMoreMenuItemList()
									.size() == 0) {
						continue;
					}

				}
			}

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
			binder.setClickListener(itemView, items.get(i));
			SharedPreferences redPointSp = context.getSharedPreferences(
					"redpoint", 0);
			// The stored value is a View visibility constant keyed by item id; absent keys default
			// to INVISIBLE.
			int visable = redPointSp.getInt(items.get(i).getId(),
					View.INVISIBLE);
			itemView.findViewById(R.id.homebutton_point).setVisibility(visable);
			this.addView(itemView, params);
		}
	}

	/**
	 * Returns the first child whose tag item id equals id, or null when none matches; a null or
	 * empty child id never matches.
	 */
	public View getChildViewById(String id) {
		for (int i = 0; i < getChildCount(); i++) {
			View childLayout = getChildAt(i);
			if (childLayout.getTag() != null) {
				String childId = ((JHMenuItem) childLayout.getTag()).getId();
				if (childId != null && !"".equals(childId) && childId.equals(id)) {
					return childLayout;
				}
			}
		}
		return null;
	}

	public HomeButtonView getHomeButtonViewById(String id) {
		View childLayout = getChildViewById(id);
		if (childLayout != null) {
			return getHomeButton(childLayout);
		}
		return null;
	}

	public HomeButtonView getHomeButton(View view) {
		return (HomeButtonView) view
				.findViewById(R.id.item_btn);
	}

	/**
	 * Inflates a fresh item layout and sets its four-character title and icon. It records that
	 * title under the item id in the "MainMenuView" preferences, committing once per item. The
	 * parent field ends up holding the last inflated view.
	 */
	protected View getItemView(JHMenuItem item) {
		parent = null;
		String id = item.getId();
		parent = View.inflate(getContext(), R.layout.option_menu_item, null);
		HomeButtonView button = (HomeButtonView) parent
				.findViewById(R.id.item_btn);
		button.setText(LimitFour(item.getName()));
		setImageIcon(item, button);
		// The preferences and editor are opened lazily on the first item and reused for the rest.
		if (titleSp == null) {
			titleSp = context.getSharedPreferences(
					"MainMenuView", 0);
			titleEditor = titleSp.edit();
		}

		titleEditor.putString(id, LimitFour(item.getName()));
		titleEditor.commit();
		return parent;
	}

	public String getPackageName() {
		return context.getPackageName();
	}

	public MainMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * The context must be assigned before initSubMenu, since getItemView and setImageIcon read the
	 * field.
	 */
	@SuppressWarnings("deprecation")
	private void init(final Context context, AttributeSet attrs) {
		this.context = context;
		initSubMenu(context);
		binder = MenuBinder.getInstance(context);
		RedPointNotifier.getInstance().addListener(this);

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pairs with the addListener call in init so detached views stop receiving notifications.
		RedPointNotifier.getInstance().removeListener(this);

	}

	private void initData() {
		MenuConfig.getInstance().init(context);
		items = MenuConfig.getInstance().getMainMenuItemList();
	}

	public void setBinder(MenuBinder binder) {
		this.binder = binder;
	}

	/**
	 * Hides or shows the whole item view, while setRedById touches only its red point.
	 */
	public void setVisiableById(int visiable, String id) {
		View localView = getChildViewById(id);
		if (localView != null) {
			localView.setVisibility(visiable);
		}
	}

	/**
	 * Unlike getChildViewById, this applies the visibility to every child with a matching id, not
	 * just the first.
	 */
	public void setRedById(int visiable, String id) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View localView = getChildAt(i);
			if (localView.getTag() != null) { // 当前标签有值
				String tag = ((JHMenuItem) (localView.getTag())).getId();
				if (tag != null && !"".equals(tag)) {
					if (tag.equals(id)) {
						View redPoint = localView
								.findViewById(R.id.homebutton_point);
						redPoint.setVisibility(visiable);
					}
				}
			}
		}
	}

	/**
	 * @param 限制名称四个字
	 * @return
	 */
	private String LimitFour(String name) {
		// Cuts names over four characters, so a six-character name keeps its first four; name must
		// not be null.
		if (name.length() > 4) {
			name = name.substring(0, 4);
		}
		return name;
	}

	/**
	 * A nonzero resource found for iconum wins. Otherwise an icon starting with "assets/" is
	 * loaded by file name, with menu_icon11 used when loading returns null. Any other icon is
	 * treated as a drawable resource name in this app's package. Every branch gives the red point
	 * the message_marker background.
	 */
	public void setImageIcon(JHMenuItem item, HomeButtonView button) {

		// 获取Icon、IconUm

		String icon = item.getIcon();

		String iconum = item.getIconum();

		int resDrawable = IconToDrawUtil.getDrawResId(context, iconum);// 返回不为零，证明有iconumResId

		if (resDrawable != 0) {

			((ImageView) button.findViewById(R.id.but_image))
					.setImageResource(IconToDrawUtil.getDrawResId(context,
							iconum));

			button.findViewById(R.id.homebutton_point).setBackgroundResource(
					R.drawable.message_marker);

		} else {

			if (icon.startsWith("assets/")) {

				// Keeps the part after the last slash, so "assets/menu/home.png" gives "home.png".
				String fileName = icon.substring(icon.lastIndexOf("/") + 1);

				Drawable drawable = MoreMenuView.formAssert(getContext(), fileName);

				if (drawable != null) {

					// Assumes the asset loader returns a BitmapDrawable.
					Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

					((ImageView) button.findViewById(R.id.but_image))
							.setImageBitmap(bitmap);

				} else {

					((ImageView) button.findViewById(R.id.but_image))
							.setImageResource(R.drawable.menu_icon11);

				}

			} else {

				int picId = getResources().getIdentifier(item.getIcon(),
						"drawable", getPackageName());

				((ImageView) button.findViewById(R.id.but_image))
						.setImageResource(picId);

			}

			button.findViewById(R.id.homebutton_point).setBackgroundResource(
					R.drawable.message_marker);

		}

	}

	/**
	 * Marks as selected only the child whose item id equals clickid; a null or empty clickid
	 * clears selection on all of them. Each child is expected to be a LinearLayout whose first
	 * child is the button.
	 */
	@Override
	public void notifyPress(String clickid) {
		for (int i = 0; i < getChildCount(); i++) {
			LinearLayout childLayout = (LinearLayout) getChildAt(i);
			if (clickid == null || clickid.equals("")) {
				childLayout.getChildAt(0).setSelected(false);
			} else {
				JHMenuItem item = (JHMenuItem) childLayout.getTag();
				if (item.getId().equals(clickid)) {
					childLayout.getChildAt(0).setSelected(true);
				} else {
					childLayout.getChildAt(0).setSelected(false);
				}
			}

		}
	}

	/**
	 * Writes num into the red-point TextView of matching children and makes it visible; a null or
	 * empty id changes nothing.
	 */
	public void showShopNUm(String id, String num) {
		for (int i = 0; i < getChildCount(); i++) {
			LinearLayout childLayout = (LinearLayout) getChildAt(i);
			if (id != null && !id.equals("")) {
				JHMenuItem item = (JHMenuItem) childLayout.getTag();
				if (item.getId().equals(id)) {
					((TextView) childLayout.findViewById(R.id.homebutton_point))
							.setText(num);
					childLayout.findViewById(R.id.homebutton_point)
							.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Reverses showShopNUm: empties the text and hides the point with INVISIBLE, so the layout
	 * keeps its space.
	 */
	public void cleanShopNUm(String id) {
		for (int i = 0; i < getChildCount(); i++) {
			LinearLayout childLayout = (LinearLayout) getChildAt(i);
			if (id != null && !id.equals("")) {
				JHMenuItem item = (JHMenuItem) childLayout.getTag();
				if (item.getId().equals(id)) {
					((TextView) childLayout.findViewById(R.id.homebutton_point))
							.setText("");
					childLayout.findViewById(R.id.homebutton_point)
							.setVisibility(View.INVISIBLE);

				}
			}
		}
	}

}
