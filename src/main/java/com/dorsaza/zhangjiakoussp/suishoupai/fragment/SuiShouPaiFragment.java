/*
 * Hosts a two-page ViewPager: page 0 is SuiShouPaiMainFragment, and page 1 is
 * SuiShouPaiPaiMingFragment, which gets this fragment as its OnGetPaiMing callback. When that
 * callback fires, the pager jumps back to page 0. The inflated root is cached, so the pager and
 * its pages are built only on the first onCreateView.
 */
package com.dorsaza.zhangjiakoussp.suishoupai.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsaza.zhangjiakoussp.interf.OnGetPaiMing;
import com.dorsaza.zhangjiakoussp.widget.FormerCircleImageView;
import com.dorsaza.zjkssp.R;

public class SuiShouPaiFragment extends Fragment implements OnGetPaiMing {
	private Context context;
	private RelativeLayout gerenzhongxin;
	private View root;
	private TextView title;
	private FormerCircleImageView public_flat_adpter_user_image;
	private Fragment[] fragments = new Fragment[2];
	private ImageView button_intomain;
	private ViewPager viewPager;
	private static final String TextView = null;

	public SuiShouPaiFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (root == null) {
			context = getActivity();
			root = LayoutInflater.from(getActivity()).inflate(
					R.layout.fragment_suishoupai, null);
			initView();
		}

		// detach the cached view from its previous parent before reuse
		ViewGroup parent = (ViewGroup) root.getParent();
		// A view can have only one parent, so the cached root still attached to its old container
		// would make the new container's add throw IllegalStateException.
		if (parent != null) {
			parent.removeView(root);
		}
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initView() {
		fragments[0] = new SuiShouPaiMainFragment();
		fragments[1] = new SuiShouPaiPaiMingFragment(this);
		viewPager = (ViewPager) root
				.findViewById(R.id.fragment_suishoupai_viewpager);
		
		// The adapter serves the fixed fragments array, so getCount is 2 and getItem returns the
		// same instances each time. It uses the activity's fragment manager, not the child
		// fragment manager.
		viewPager.setAdapter(new FragmentPagerAdapter(getActivity()
				.getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return fragments.length;
			}

			@Override
			public Fragment getItem(int position) {
				return fragments[position];
			}
		});

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	private void setTitles(String str) {
	}

	@Override
	public void onGetPaiMing(String paiming) {
		if (viewPager != null) {
			viewPager.setCurrentItem(0);
		}
	}
}
