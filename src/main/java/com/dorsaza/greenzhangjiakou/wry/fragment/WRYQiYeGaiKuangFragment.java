/*
 * Shows the detail record for one entry of type ResponseGetZJKEnterprise. The entry comes from the
 * constructor or, after the system re-creates the fragment, from its arguments. The first
 * onCreateView inflates the layout, binds the text views and shows a progress dialog. It then asks
 * the web service for details keyed by the entry's PSCode. The reply reaches the handler on the
 * looper thread, which closes the dialog, parses the SOAP result and copies the first row into the
 * text views.
 */
package com.dorsaza.greenzhangjiakou.wry.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.aqi.web.ParseSoapSingleDateTable;
import com.dorsaza.greenzhangjiakou.entity.request.wryjk.RequestGetZJKEnterpriseInfo;
import com.dorsaza.greenzhangjiakou.entity.response.wryjk.ResponseGetZJKEnterprise;
import com.dorsaza.greenzhangjiakou.entity.response.wryjk.ResponseGetZJKEnterpriseInfo;
import com.dorsaza.greenzhangjiakou.webservice.WebserviceMethod;
import com.dorsaza.greenzhangjiakou.widget.ProgressDialogView;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WRYQiYeGaiKuangFragment extends Fragment {
	private View view;
	/**
	 * Its PSCode keys the request; stored in the arguments under "airStationDate", the same key
	 * onCreateView reads back.
	 */
	private ResponseGetZJKEnterprise enterprise;
	private TextView qiyemingcheng, faren, farendaima, lianxiren, lianxirendianhua;
	private TextView zhuceleixing, zhuceguimo, suoshuhangye, qiyegdp, so2paifangliang, noxpaifangliang, codpaifangliang, andanpaifangliang, qiyedizhi;

	public WRYQiYeGaiKuangFragment() {
	}

	/**
	 * The entry is kept in the arguments too, so a fragment the system re-creates has it.
	 */
	public WRYQiYeGaiKuangFragment(ResponseGetZJKEnterprise enterprise) {
		this.enterprise = enterprise;
		Bundle args = new Bundle();
		args.putSerializable("airStationDate", enterprise);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A re-created fragment is built through the no-arg constructor, so the field is null
		// here. The fragment must then carry arguments holding the entry.
		if (enterprise == null) {
			enterprise = (ResponseGetZJKEnterprise) getArguments().getSerializable("airStationDate");
		}
		// The view is cached, so inflating and the network request happen only on the first call;
		// a later onCreateView reuses the filled-in views without reloading.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_wry_qiyegaikuan, null);
			initView(view);
			getDate();
		}
		// The cached view may still be attached to the container of an earlier pass, and a view
		// that has a parent cannot be returned for adding again.
		ViewGroup mViewGroup = (ViewGroup) view.getParent();
		if (mViewGroup != null) {
			mViewGroup.removeView(view);
		}
		return view;
	}

	/**
	 * Does nothing while the entry is null. The dialog is created once and reused, and the reply
	 * is posted to the handler with what set to HAND_A1.
	 */
	private void getDate() {
		if (enterprise != null) {
			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(getActivity(), "正在加载，请稍候.........");
			}
			if (progressDialogView != null && !progressDialogView.isShowing()) {
				progressDialogView.show();
			}
			RequestGetZJKEnterpriseInfo mRequestGetZJKEnterpriseInfo = new RequestGetZJKEnterpriseInfo();
			mRequestGetZJKEnterpriseInfo.PSCode = enterprise.PSCode;
			WebserviceMethod.WRYJK.GetZJKEnterpriseInfo(
					handler, HAND_A1,
					mRequestGetZJKEnterpriseInfo);
		}
	}

	private void initView(View view) {
		qiyemingcheng = (TextView) view.findViewById(R.id.qiyemingcheng);
		faren = (TextView) view.findViewById(R.id.faren);
		farendaima = (TextView) view.findViewById(R.id.farendaima);
		lianxiren = (TextView) view.findViewById(R.id.lianxiren);
		lianxirendianhua = (TextView) view.findViewById(R.id.lianxirendianhua);
		zhuceleixing = (TextView) view.findViewById(R.id.zhuceleixing);
		zhuceguimo = (TextView) view.findViewById(R.id.zhuceguimo);
		suoshuhangye = (TextView) view.findViewById(R.id.suoshuhangye);
		qiyegdp = (TextView) view.findViewById(R.id.qiyegdp);
		so2paifangliang = (TextView) view.findViewById(R.id.so2paifangliang);
		noxpaifangliang = (TextView) view.findViewById(R.id.noxpaifangliang);
		codpaifangliang = (TextView) view.findViewById(R.id.codpaifangliang);
		andanpaifangliang = (TextView) view.findViewById(R.id.andanpaifangliang);
		qiyedizhi = (TextView) view.findViewById(R.id.qiyedizhi);
	}

	/**
	 * A null row leaves every view untouched. Otherwise text fields come from the row, and phone,
	 * scale, GDP and the four discharge fields are always set to "--" whatever the reply holds.
	 */
	private void initData(ResponseGetZJKEnterpriseInfo mResponseGetZJKEnterprise) {
		if (mResponseGetZJKEnterprise != null) {
			qiyemingcheng.setText(mResponseGetZJKEnterprise.QiYeName);
			faren.setText(mResponseGetZJKEnterprise.FaRenName);
			farendaima.setText(mResponseGetZJKEnterprise.FaRenCode);
			lianxiren.setText(mResponseGetZJKEnterprise.Contact);
			lianxirendianhua.setText("--");
			zhuceleixing.setText(mResponseGetZJKEnterprise.RegisteredType);
			zhuceguimo.setText("--");
			suoshuhangye.setText(mResponseGetZJKEnterprise.HangYeType);
			qiyegdp.setText("--");
			so2paifangliang.setText("--");
			noxpaifangliang.setText("--");
			codpaifangliang.setText("--");
			andanpaifangliang.setText("--");
			qiyedizhi.setText(mResponseGetZJKEnterprise.PSAddress);
		}
	}

	/**
	 * Passed to the service call and matched in handleMessage to tell this reply apart.
	 */
	private static final int HAND_A1 = 1;
	private ProgressDialogView progressDialogView;
	/**
	 * Created with no Looper argument, so it runs on the thread that constructs the fragment, and
	 * the view updates happen there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Replies that arrive after the fragment lost its activity, or while that activity is
			// finishing, are dropped without touching the views.
			if (WRYQiYeGaiKuangFragment.this.getActivity() != null && !WRYQiYeGaiKuangFragment.this.getActivity().isFinishing()) {
				super.handleMessage(msg);
				switch (msg.what) {
				case HAND_A1:
					if (progressDialogView != null) {
						progressDialogView.dismiss();
					}
					// A null result or an empty parsed list keeps the layout's initial texts; when
					// several rows come back, only index 0 is shown.
					if (msg.obj != null) {
						List<ResponseGetZJKEnterpriseInfo> mResponseGetZJKEnterpriseInfos = ParseSoapSingleDateTable.parse(
								(SoapObject) msg.obj, ResponseGetZJKEnterpriseInfo.class);
						if (mResponseGetZJKEnterpriseInfos != null && mResponseGetZJKEnterpriseInfos.size() > 0) {
							initData(mResponseGetZJKEnterpriseInfos.get(0));
						}
					}
					break;
				// Any other message code only closes the dialog.
				default:
					if (progressDialogView != null) {
						progressDialogView.dismiss();
					}
					break;
				}
			}
		}
	};
}
