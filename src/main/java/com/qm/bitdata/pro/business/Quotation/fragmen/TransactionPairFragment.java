/*
 * Shows a paged list of trading pairs fetched over HTTP, lets the user sort it by one of four
 * column headers, and patches prices in place from WebSocket pushes. initData builds the views and
 * calls autoRefresh, whose onRefresh resets the page and calls getSingleCurrency; onLoadMore calls
 * it for the next page. Each successful page is appended to list, and dataHashMap maps each row's
 * "coinbase:quote:exchange" key to its position, after which sendSocket subscribes the keys of
 * rows near the screen. Socket callbacks look the pushed scope up in dataHashMap and update that
 * single row, but are ignored while scrolling or hidden. Header clicks change sort and sortType,
 * then trigger a fresh refresh.
 */
package com.qm.bitdata.pro.business.Quotation.fragmen;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.adapter.TransactionPairAdapter;
import com.qm.bitdata.pro.business.Quotation.modle.TransactionPairModle;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.QuotationRequest;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.DefaultView;
import com.qm.bitdata.pro.websocket.SocketDataUtil;
import com.qm.bitdata.pro.websocket.SocketJsonCallback;
import com.qm.bitdata.pro.websocket.SocketResponse;
import com.qm.bitdata.pro.websocket.modle.SocketPriceSpecModle;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsManagerUtils;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsSocketAction;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsSocketCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 币币--个别币种
 */
public class TransactionPairFragment extends BaseFragment {
	private View view;
	
	private SmartRefreshLayout refreshLayout;
	private RecyclerView recyclerview;
	private TransactionPairAdapter adapter;
	private LinearLayoutManager layoutManager;
	/**
	 * Pairs of values belong to one header: 1/2 for the first header, 3/4 for the second, 5/6 for
	 * the third, 7/8 for the fourth; setStatus reads it to pick each header's arrow icon.
	 */
	private int sortType;//0默认 奇数正排 偶数反排
	private List<TransactionPairModle.ModleData> list;
	/**
	 * Maps a row key from getStrId to its index in list, so a socket push can find its row without
	 * scanning; it must be rebuilt whenever list is reloaded.
	 */
	private HashMap<String, Integer> dataHashMap;
	/**
	 * Next page number to request; 1 means the next success replaces the list rather than
	 * appending to it.
	 */
	private int index = 1;
	private DefaultView defaultView;
	/**
	 * Server sort field, prefixed with "-" for the reverse order, or empty for the default order.
	 */
	private String sort;
	
	private LinearLayout sort_one_layout;
	private LinearLayout sort_two_layout;
	private LinearLayout sort_three_layout;
	private LinearLayout sort_four_layout;
	
	private ImageView one_sort_image;
	private ImageView two_sort_image;
	private ImageView three_sort_image;
	private ImageView four_sort_image;
	
	private TextView one_tv;
	private TextView two_tv;
	private TextView three_tv;
	private TextView four_tv;
	
	
	/**
	 * Index 0 is used for a header that is not active, 1 for the odd sortType of that header, and
	 * 2 for the even one.
	 */
	private int drawble[] = {R.mipmap.ic_unselect_sort_gray, R.mipmap.ic_select_up_5f51f0, R.mipmap.ic_select_down_5f51f0};

	/**
	 * True while the RecyclerView is dragging or settling, which makes both socket callbacks drop
	 * updates.
	 */
	private boolean isScroll = false;

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frag_single_currency_layout, null);
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);

		return view;
	}
	
	@Override
	protected void initData() {
		init();
		refreshLayout.autoRefresh();
	}
	
	private void init() {
		this.defaultView = (DefaultView) view.findViewById(R.id.default_view);
		this.sort_one_layout = (LinearLayout) view.findViewById(R.id.sort_one_layout);
		this.sort_two_layout = (LinearLayout) view.findViewById(R.id.sort_two_layout);
		this.sort_three_layout = (LinearLayout) view.findViewById(R.id.sort_three_layout);
		this.sort_four_layout = (LinearLayout) view.findViewById(R.id.sort_four_layout);
		
		this.one_sort_image = (ImageView) view.findViewById(R.id.one_sort_image);
		this.two_sort_image = (ImageView) view.findViewById(R.id.two_sort_image);
		this.three_sort_image = (ImageView) view.findViewById(R.id.three_sort_image);
		this.four_sort_image = (ImageView) view.findViewById(R.id.four_sort_image);
		
		this.four_tv = (TextView) view.findViewById(R.id.four_tv);
		this.three_tv = (TextView) view.findViewById(R.id.three_tv);
		this.two_tv = (TextView) view.findViewById(R.id.two_tv);
		this.one_tv = (TextView) view.findViewById(R.id.one_tv);

		this.recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
		this.refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
		this.layoutManager = new LinearLayoutManager(context);
		this.recyclerview.setLayoutManager(layoutManager);
		this.list = new ArrayList<>();//新得数据
		this.listid = new ArrayList<>();
		this.dataHashMap = new HashMap<>();
		this.adapter = new TransactionPairAdapter(list,context);
		this.recyclerview.setAdapter(adapter);
		this.recyclerview.setNestedScrollingEnabled(false);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

				Intent it = new Intent(context, SingleCurrencyActivity.class);
				it.putExtra("exchange_id", list.get(position).getExchange_id() + "");
				it.putExtra("coinbase_id", list.get(position).getCoinbase_id() + "");
				it.putExtra("coinquote_id", list.get(position).getCoinquote_id() + "");
				startActivity(it);

			}
		});
		recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// When scrolling stops, sendSocket resubscribes for whatever rows are now near the
				// screen, so the subscription follows the user's position.
				isScroll = newState != RecyclerView.SCROLL_STATE_IDLE;
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					sendSocket();
				}
			}
		});
		refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
		refreshLayout.setEnableScrollContentWhenLoaded(false);
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				getSingleCurrency();
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// A pull to refresh restarts at page 1 and empties the key map; the list itself is
				// cleared only when the page-1 response succeeds.
				index = 1 ;
				dataHashMap.clear();
				getSingleCurrency();
			}
		});
		sort_one_layout.setOnClickListener(mOnClickFastListener);
		sort_two_layout.setOnClickListener(mOnClickFastListener);
		sort_three_layout.setOnClickListener(mOnClickFastListener);
		sort_four_layout.setOnClickListener(mOnClickFastListener);
	}

	private void getSingleCurrency() {

		DialogCallback callback = new DialogCallback<BaseResponse<List<TransactionPairModle.ModleData>>>(context,false) {
			@Override
			public void onSuccess(BaseResponse<List<TransactionPairModle.ModleData>> response, Call call, Response response2) {

				try {
					if (response.status == 200) {
						// On page 1 the old rows are dropped before positions are computed, so the
						// new keys start at index 0.
						if (index == 1) {
							list.clear();
							refreshLayout.finishRefresh();
							refreshLayout.setNoMoreData(false);
						}

						// Positions are offset by the current list size before addAll. For
						// example, with 15 rows already loaded, the second page of 15 is mapped to
						// indexes 15 to 29.
						for (int i = 0; i < response.data.size(); i++) {
							//封装成Hashmap
							dataHashMap.put(getStrId(response.data.get(i)), list.size() + i);
						}

						list.addAll(response.data);
						adapter.notifyDataSetChanged();
						// The request asks for 15 rows per page, so a shorter page means the end
						// was reached and load-more is disabled. A full page advances index; for
						// example, page 2 returning 15 rows makes the next load ask for page 3.
						if (response.data.size() < 15) {
							refreshLayout.finishLoadMoreWithNoMoreData();
						} else {
							refreshLayout.finishLoadMore();
							index++;
						}

					} else {
						// A rejected response ends whichever gesture is active, as a failure, and
						// leaves list and index unchanged.
						if (index != 1) {
							refreshLayout.finishLoadMore(false);
						} else {
							refreshLayout.finishRefresh(false);
						}
						showToast(response.message);

					}
					defaultView.setFastStatus(true, list.size());
					//dataHashMap封装完后才能获取WebSocket
					sendSocket();
				} catch (Exception e) {
					L.e(e.toString());
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				if (index != 1) {
					refreshLayout.finishLoadMore(false);
				} else {
					refreshLayout.finishRefresh(false);
				}
				// Rows already on screen are kept after a network error; the no-internet view
				// appears only when nothing has loaded.
				if (list.size() > 0){return;}
				defaultView.setViewStatus(DefaultView.NO_INTERNET);
			}
		};

		HttpParams params = new HttpParams();
		// The sort value is sent as given, so the "-" prefix set by the header clicks reaches the
		// server unchanged.
		params.put("sort", sort);
		params.put("per-page", 15);
		params.put("page", index);
		QuotationRequest.getInstance().getTransactionPair((BaseAcyivity) context, params, callback);
	}

	private void setStatus() {
		// Each header text is highlighted when sort contains its field name, whether or not it has
		// the "-" prefix.
		one_tv.setTextColor(context.getResources().getColor(sort.contains("amount_total") ? R.color.color_5f51f0 : R.color.color_999999));
		two_tv.setTextColor(context.getResources().getColor(sort.contains("volume") ? R.color.color_5f51f0 : R.color.color_999999));
		three_tv.setTextColor(context.getResources().getColor(sort.contains("price") ? R.color.color_5f51f0 : R.color.color_999999));
		four_tv.setTextColor(context.getResources().getColor(sort.contains("change_pct") ? R.color.color_5f51f0 : R.color.color_999999));

		// For example, sortType 2 gives the first header the index 2 icon and gives the other
		// three the index 0 icon.
		one_sort_image.setImageResource(sortType == 1 ? drawble[1] : sortType == 2 ? drawble[2] : drawble[0]);
		two_sort_image.setImageResource(sortType == 3 ? drawble[1] : sortType == 4 ? drawble[2] : drawble[0]);
		three_sort_image.setImageResource(sortType == 5 ? drawble[1] : sortType == 6 ? drawble[2] : drawble[0]);
		four_sort_image.setImageResource(sortType == 7 ? drawble[1] : sortType == 8 ? drawble[2] : drawble[0]);
	}

	private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
		@Override
		public void onFastClick(View v) {
			// Each header cycles through three states on repeated taps. For example, on the first
			// header: 0 → 1 ("amount_total") → 2 ("-amount_total") → 0 (""). Tapping a different
			// header from any state starts that header at its odd value.
			if(v.equals(sort_one_layout)){
				if (sortType==1){
					sortType = 2;
					sort = "-amount_total";
				}else if (sortType==2){
					sortType = 0;
					sort = "";
				}else {
					sortType = 1;
					sort = "amount_total";
				}
				// autoRefresh fires onRefresh, which resets to page 1 and reloads with the new
				// sort.
				refreshLayout.autoRefresh();
				setStatus();
			}else if (v.equals(sort_two_layout)){
				if (sortType==3){
					sortType = 4;
					sort = "-volume";
				}else if (sortType==4){
					sortType = 0;
					sort = "";
				}else {
					sortType = 3;
					sort = "volume";
				}

				refreshLayout.autoRefresh();
				setStatus();
			}else if (v.equals(sort_three_layout)){
				if (sortType==5){
					sortType = 6;
					sort = "-price";
				}else if (sortType==6){
					sortType = 0;
					sort = "";
				}else {
					sortType = 5;
					sort = "price";
				}
				refreshLayout.autoRefresh();
				setStatus();
			}else if (v.equals(sort_four_layout)){
				if (sortType==7){
					sortType = 8;
					sort = "-change_pct";
				}else if (sortType==8){
					sortType = 0;
					sort = "";
				}else {
					sortType = 7;
					sort = "change_pct";
				}
				refreshLayout.autoRefresh();
				setStatus();
			}
		}
	};
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(MessageEvent event) {

		// 修改界面全局颜色的指定机制
		if (event.getMessage().equals("change_color")) {
			adapter.notifyDataSetChanged();	
		}
		// A unit change reloads the list and renews the subscription.
		if (event.getMessage().equals("change_system_unit")){
			refreshLayout.autoRefresh();
			sendSocket();
		}
	}

	//WebSocket start
	private List<String> listid;
	private WsSocketCallBack wsSocketJsonCallback = new WsSocketCallBack() {

		@Override
		public void onSocketFail(String channel, String action, String error) {

		}

		@Override
		public void onSocketSuccess(String s, String s1, String s2) {

			// Pushes are dropped while the fragment is hidden or the list is moving; the
			// idle-scroll handler resubscribes afterwards.
			if (!isVisibleToUser()) return;
			if (isScroll) return;

			switch (s) {
				// Only price spec pushes are handled; every other channel is ignored.
				case "market.price.spec.set":
					try {
						SocketPriceSpecModle item = GsonConvertUtil.fromJson(s2,SocketPriceSpecModle.class) ;
						((BaseAcyivity)context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Scopes for rows that are not in the current list are skipped,
								// for example rows that belonged to a previous sort.
								if (!dataHashMap.containsKey(item.getScope())) return;
								int poi = dataHashMap.get(item.getScope());
								double money;
								double money1;
								money = StringUtils.convertToDouble(item.getPrice() );
								money1 = StringUtils.convertToDouble(list.get(poi).getSpec().getCoinbase_price_view());
								// The direction of the change is derived from new minus old price;
								// for example, 101 against 100 passes 1 to setUpdateType before
								// the stored price is overwritten.
								list.get(poi).setType(SocketDataUtil.setUpdateType(money - money1));
								list.get(poi).getSpec().setCoinbase_price_view(item.getPrice());
								list.get(poi).getSpec().setChange_pct_view(item.getChange_pct());
								list.get(poi).getSpec().setRatio_view(item.getRatio());
								// Only the changed row is rebound, not the whole list.
								adapter.notifyItemChanged(poi);
							}
						});
					} catch (Exception e) {
						e.printStackTrace() ;
						L.e("TranscationPairFrag" , "wsSocketJsonCallback_ex:" + e.getMessage() );
					}
					break;
				default:
					break;
			}
		}

	};
	/**
	 * Applies the same single-row update as the price spec case above, but receives an already
	 * parsed SocketResponse instead of a raw JSON string.
	 */
	private SocketJsonCallback<SocketResponse<SocketPriceSpecModle>> socketJsonCallback = new SocketJsonCallback<SocketResponse<SocketPriceSpecModle>>(  ) {
		@Override
		protected void onSuccess(final SocketResponse<SocketPriceSpecModle> response ) {
			if (!isVisibleToUser()) return;
			if (isScroll) return;
			final SocketPriceSpecModle item = response.data;
			((BaseAcyivity)context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!dataHashMap.containsKey(item.getScope())) return;
					int poi = dataHashMap.get(item.getScope());
					double money;
					double money1;
					money = StringUtils.convertToDouble(item.getPrice() );
					money1 = StringUtils.convertToDouble(list.get(poi).getSpec().getCoinbase_price_view());
					list.get(poi).setType(SocketDataUtil.setUpdateType(money - money1));
					list.get(poi).getSpec().setCoinbase_price_view(item.getPrice());
					list.get(poi).getSpec().setChange_pct_view(item.getChange_pct());
					list.get(poi).getSpec().setRatio_view(item.getRatio());
					adapter.notifyItemChanged(poi);
				}
			});
		}
	};
	private void sendSocket() {
		// With no rows there is nothing to subscribe to.
		if (list.size()==0) return;
		listid.clear();
		// Takes a margin of two rows above and below the visible range, clamped to the list. For
		// example, with rows 10 to 16 visible and at least 19 rows loaded, rows 8 to 18 are
		// subscribed.
		int firstItem = Math.max(0, layoutManager.findFirstVisibleItemPosition()-2);
		int lastItem = Math.min(list.size() - 1, layoutManager.findLastVisibleItemPosition()+2);
		int visibleItemCount = lastItem - firstItem;
		if (visibleItemCount < 5) {//低于一屏则发起预加载
			lastItem = firstItem + 15 ;
		}
		lastItem = Math.min(list.size() - 1, lastItem);//预加载也不能超过总数
		for (int i = firstItem; i <= lastItem; i++) {
			listid.add(getStrId(list.get(i)));
		}
		// The list of keys to subscribe is rebuilt on every call and sent with the subscribe
		// action of the market spec channel.
		WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_SPEC.sub(),"", wsSocketJsonCallback,listid);
	}
	//WebSocket end

	private String getStrId(TransactionPairModle.ModleData data) {
		// Builds the row key used both as the dataHashMap key and as the subscription id; for
		// example, base 1, quote 2 and exchange 3 give "1:2:3". Pushed scopes must use the same
		// format to match.
		return data.getCoinbase_id() + ":" + data.getCoinquote_id() + ":" +data.getExchange_id();
	}

	@Override
	protected void onVisible() {
		// On the first show, initData's refresh subscribes after loading; on later shows, the
		// subscription is renewed for the rows already held.
		if (!isFirstLoad) {
			sendSocket();
		}
		super.onVisible();
	}

	@Override
	protected void onInvisible() {
		// Hiding the fragment unsubscribes, which pairs with the resubscribe in onVisible.
		onSubSocket();
		super.onInvisible();
	}

	public void onSubSocket() {
		// listid is null until init runs, so the unsubscribe is skipped when the views were never
		// built.
		if (listid!=null) {
			listid.clear();
			// The key list is emptied before the unsubscribe action is sent with it.
			WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_SPEC.unSub(), "", wsSocketJsonCallback, listid);
		}
	}

	@Override
	public void onDestroy() {
		onSubSocket();
		super.onDestroy();
	}
}
