/*
 * Lists research reports, fetched with type "report" in pages of 15, and lets the user download
 * each report's file into the download directory or open a copy that is already there. Each row's
 * type drives its state: setType marks files already on disk as 2, a tap sets 1 and starts
 * DownloadUtil, and the listener callbacks set 2 on success or 0 on failure. DownloadUtil receives
 * the row object itself, so the callbacks change that same item and redraw the list on the UI
 * thread. A file name is used only when isInDownloadDir confirms that it resolves inside the
 * download directory.
 */
package com.qm.bitdata.pro.business.information.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.information.adapter.ResearchReportAdapter;
import com.qm.bitdata.pro.business.information.modle.ResearchReportModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.InformationRequest;
import com.qm.bitdata.pro.utils.DownloadUtil;
import com.qm.bitdata.pro.utils.FileUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SDCardUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ResearchReportFragment extends BaseFragment implements DownloadUtil.OnDownloadListener {

    private View view;

    private RecyclerView recyclerview;

    private SmartRefreshLayout refreshLayout;

    private List<ResearchReportModle.ModleData> list;

    private ResearchReportAdapter adapter;

    /**
     * Next page to request; reset to 1 on refresh and raised by one only after a successful page,
     * with 1 also marking a refresh.
     */
    private int index = 1;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_research_report_layout, null);
        init();
        return view;
    }

    private void init() {
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        ClassicsHeader classicsHeader = view.findViewById(R.id.classicsHeader);
        // Replaces the pull header's last-update line with fixed attribution text.
        classicsHeader.setLastUpdateText("数据提供：DPRating");
        list = new ArrayList<>();
        adapter = new ResearchReportAdapter(list, context);
        recyclerview.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ResearchReportModle.ModleData mData = list.get(position);
                // A name that would resolve outside the download directory is refused with the
                // same toast as a failed download, and no file is opened or written.
                if (!isInDownloadDir(mData.getFile_name())) {
                    showToast("下载失败");
                    return;
                }
                // type 2: already downloaded, open the local file
                if (mData.getType() == 2) {
                    FileUtils.openFile(context, new File(SDCardUtils.getDownloadDir(), mData.getFile_name()));
                    return;
                }
                // The row is set to type 1 and redrawn before the download starts; passing mData
                // lets the callbacks update this same row later.
                mData.setType(1);
                adapter.notifyDataSetChanged();
                DownloadUtil.get().download(mData.getDown_url(), SDCardUtils.getDownloadDir().getAbsolutePath(), mData.getFile_name(), ResearchReportFragment.this, mData);
            }
        });

        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more is not triggered while the list is shorter than the screen, and the list does
        // not scroll after a page is appended.
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getInformationData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                index = 1;
                getInformationData();
            }
        });
    }

    @Override
    protected void initData() {
        refreshLayout.autoRefresh();
    }

    private void getInformationData() {
        DialogCallback<BaseResponse<List<ResearchReportModle.ModleData>>> mCallback = new DialogCallback<BaseResponse<List<ResearchReportModle.ModleData>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<ResearchReportModle.ModleData>> response, Call call, okhttp3.Response response2) {
                try {
                    if (response.status == 200) {
                        if (index == 1) {
                            list.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }
                        // Each new page passes through setType before it is appended, so reports
                        // that are already on disk show as downloaded right away.
                        list.addAll(setType((ArrayList<ResearchReportModle.ModleData>) response.data));
                        adapter.notifyDataSetChanged();
                        // A page with fewer than 15 items ends paging, for example 7 items on page
                        // 3; a full page keeps load-more enabled.
                        if (response.data.size() < 15) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        index += 1;
                    } else {
                        if (index != 1) {
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                    // An exception while handling the response still closes the active indicator
                    // as failed, so the spinner does not keep running.
                    if (index != 1) {
                        refreshLayout.finishLoadMore(false);
                    } else {
                        refreshLayout.finishRefresh(false);
                    }
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                // No empty-state view exists here; a failure only closes the running indicator.
                super.onError(call, response, e);
                if (index != 1) {
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("type", "report");
        params.put("per-page", 15);
        params.put("page", index);
        InformationRequest.getInstance().getNewsList((BaseAcyivity) context, params, mCallback);
    }

    /** Marks reports whose file already exists in the download folder as downloaded. */
    private List<ResearchReportModle.ModleData> setType(ArrayList<ResearchReportModle.ModleData> list) {
        // Both checks must pass: the name must stay inside the download directory, and a file with
        // that name must exist there. The same list is changed in place and returned.
        for (int i = 0; i < list.size(); i++) {
            if (isInDownloadDir(list.get(i).getFile_name())
                    && FileUtils.fileIsExists(SDCardUtils.getDownloadDir() + File.separator + list.get(i).getFile_name())) {
                list.get(i).setType(2);
            }
        }
        return list;
    }

    /**
     * Both paths are made canonical, which resolves "." and ".." segments and symbolic links, and
     * the target must begin with the directory path plus a separator. For example, "a.pdf"
     * resolves to dir/a.pdf and passes, while "../a.pdf" resolves to the parent folder and fails.
     * A null name or an IOException also returns false.
     */
    private static boolean isInDownloadDir(String fileName) {
        if (fileName == null) {
            return false;
        }
        try {
            File dir = SDCardUtils.getDownloadDir().getCanonicalFile();
            File target = new File(dir, fileName).getCanonicalFile();
            return target.getPath().startsWith(dir.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onDownloadSuccess(final ResearchReportModle.ModleData modle) {
        ((BaseAcyivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast("下载成功");
                // Type 2 makes the next tap open the local file instead of downloading it again.
                modle.setType(2);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDownloading(int progress) {

    }

    @Override
    public void onDownloadFailed(final ResearchReportModle.ModleData modle) {
        ((BaseAcyivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast("下载失败");
                // Returning to type 0 means the next tap starts a new download.
                modle.setType(0);
                adapter.notifyDataSetChanged();
            }
        });
    }

}
