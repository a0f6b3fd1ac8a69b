/*
 * Full-screen pager over a list of gallery items passed in the starting intent, with a back button
 * and a save button in the title bar. initData reads the items and the start position, gives the
 * items to AlbumPresenter, and moves the pager. The page listener keeps the title, a 1-based page
 * number, and currentPath in step with the page on screen. Saving sends only currentPath to the
 * presenter, and the result comes back through showSaveResult as a toast.
 */
package com.taltalia.qvfun.me.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.me.adapter.AlbumAdapter;
import com.taltalia.qvfun.me.contract.AlbumContract;
import com.taltalia.qvfun.me.bean.GalleryItem;
import com.taltalia.qvfun.me.presenter.AlbumPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.widget.MultiTouchViewPager;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends TitlebarBaseActivity implements AlbumContract.AlbumView {
	@BindView(R.id.viewPager)
	MultiTouchViewPager viewPager;
	private List<GalleryItem> items;
	/**
	 * Path of the page on screen; the save button sends only this path.
	 */
	private String currentPath;


	public AlbumPresenter createPresenter() {
		return new AlbumPresenter(this,this);
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setTitlebar("", R.drawable.publico_selector_btn_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImagePagerActivity.this.finish();
			}
		});
		setRightButton(R.drawable.selector_save, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<String> paths = new ArrayList<>();
				paths.add(currentPath);
				((AlbumPresenter)getPresenter()).saveToAlbum(paths);
			}
		});
	}

	@Override
	public void initListener() {
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				setTitleText("" + (i + 1));
				// The page index i is 0-based, so the title shows i + 1, for example 2 for index
				// 1.
				currentPath = items.get(i).getPath();
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		items = (List<GalleryItem>) intent.getSerializableExtra("griditem");
		int position = intent.getIntExtra("position", 0);
		// The griditem extra must be present and the position must be in its range, otherwise
		// items.get throws here.
		currentPath = items.get(position).getPath();
		// At position 0 the pager is already on that page, so setCurrentItem raises no
		// page-selected callback and the title is set here. Other positions get their title from
		// onPageSelected.
		if (position == 0) {
			setTitleText("" + (position + 1));
		}
		((AlbumPresenter)getPresenter()).showMediaList(items);
		viewPager.setCurrentItem(position);
	}

	@Override
	public void setAdapter(AlbumAdapter adapter) {
		viewPager.setAdapter(adapter);
	}

	@Override
	public void showSaveResult(boolean result) {
			showToast(result ? R.string.saved : R.string.key_general_save_fail);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_image_pager;
	}
}
