/*
 * Shows a loading or no-more state in a list footer when UltimateRecyclerView asks for more items,
 * and passes the request on to a LoadMoreHandler. The constructor finds the footer's progress bar
 * and hint text and reads both hint strings from resources. loadMore then picks one of the two
 * enable methods. Once the caller marks the last page with setIsMaxPage, each later loadMore shows
 * only the no-more hint and requests nothing.
 */
package com.seldevo.jjhl.listener.recycleview;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.view.jumpingbeans.JumpingBeans;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener
{
	// 加载更多后的视图
	private View mLoadMoreView;

	private ProgressBar bottom_progress_bar;
	// 加载更多提示
	private TextView tv_load_more_hint;

	// 正在加载中提示
	private String loadingHint;

	// 没有更多数据提示
	private String noMoreHint;

	// 加载更多的回调接口
	private LoadMoreHandler mLoadMoreHandler;

	/**
	 * Starts false, so loading stays active until the caller marks the last page.
	 */
	private boolean isMaxPage;

	public LoadMoreListener(@NonNull View loadMoreView, @NonNull LoadMoreHandler loadMoreHandler)
	{
		this.mLoadMoreView = loadMoreView;
		this.mLoadMoreHandler = loadMoreHandler;

		// The lookups must find both views in the footer, since the enable methods use them with
		// no null check.
		bottom_progress_bar = (ProgressBar) mLoadMoreView.findViewById(R.id.bottom_progress_bar);
		tv_load_more_hint = (TextView) loadMoreView.findViewById(R.id.tv_load_more_hint);

		loadingHint = loadMoreView.getResources().getString(R.string.lab_load_more_hint_loading);
		noMoreHint = loadMoreView.getResources().getString(R.string.lab_load_more_hint_no_more);

		JumpingBeans.with(tv_load_more_hint).appendJumpingDots().build();
	}

	@Override
	public void loadMore(int itemsCount, int maxLastVisiblePosition)
	{
		// A null handler, which setLoadMoreHandler allows, is treated like the last page: nothing
		// is requested and the no-more hint shows.
		if (!isMaxPage && mLoadMoreHandler != null)
		{
			enableLoadingMoreHint();
			mLoadMoreHandler.onLoadMore(itemsCount, maxLastVisiblePosition);
		}
		else
		{
			enableNoMoreHint();
		}
	}

	/**
	 * Get load more view
	 * 
	 * @return load more view
	 */
	public View getLoadMoreView()
	{
		return mLoadMoreView;
	}

	/**
	 * Set load more view
	 * 
	 * @param loadMoreView
	 *            load more view
	 */
	public void setLoadMoreView(View loadMoreView)
	{
		// Only the field is replaced; the enable methods keep updating the progress bar and hint
		// text found in the constructor.
		this.mLoadMoreView = loadMoreView;
	}

	/**
	 * 设置是否最后一页
	 * 
	 * @param isMaxPage
	 */
	public void setIsMaxPage(boolean isMaxPage)
	{
		this.isMaxPage = isMaxPage;
	}

	/**
	 * 判断是否是最后一页
	 * 
	 * @return
	 */
	public boolean isMaxPage()
	{
		return isMaxPage;
	}

	/**
	 * Alternative to the constructor, set load more handler
	 * 
	 * @param loadMoreHandler
	 *            load more handler
	 */
	public void setLoadMoreHandler(LoadMoreHandler loadMoreHandler)
	{
		this.mLoadMoreHandler = loadMoreHandler;
	}

	/**
	 * 获取正在加载更多的提示
	 * 
	 * @return
	 */
	public String getLoadingMoreHint()
	{
		return loadingHint;
	}

	/**
	 * 设置正在加载更多的提示
	 * 
	 * @param loadingHint
	 */
	public void setLoadingMoreHint(String loadingHint)
	{
		// Takes effect at the next enableLoadingMoreHint call; text already on screen is not
		// changed.
		this.loadingHint = loadingHint;
	}

	/**
	 * 获取没有更多数据的提示
	 * 
	 * @return
	 */
	public String getNoMoreHint()
	{
		return noMoreHint;
	}

	/**
	 * 设置没有更多数据的提示
	 * 
	 * @param noMoreHint
	 */
	public void setNoMoreHint(String noMoreHint)
	{
		this.noMoreHint = noMoreHint;
	}

	/**
	 * 加载更多数据的回调接口
	 */
	public interface LoadMoreHandler
	{
		/**
		 * 当拉到底部并且加载更多有效的时候，此方法被调用
		 * 
		 * @param itemsCount
		 *            itemsCount
		 * @param maxLastVisiblePosition
		 *            maxLastVisiblePosition
		 */
		void onLoadMore(int itemsCount, int maxLastVisiblePosition);

	}

	/**
	 * 启用正在加载更多的提示
	 */
	public void enableLoadingMoreHint()
	{
		bottom_progress_bar.setVisibility(View.VISIBLE);
		tv_load_more_hint.setText(loadingHint);
	}

	/**
	 * 启用没有更多数据的提示
	 */
	public void enableNoMoreHint()
	{
		// GONE also frees the bar's space in the layout, so only the no-more text remains.
		bottom_progress_bar.setVisibility(View.GONE);
		tv_load_more_hint.setText(noMoreHint);
	}
}
