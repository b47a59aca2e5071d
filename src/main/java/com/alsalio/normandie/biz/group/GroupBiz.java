/*
 * Sends group requests: quitting, detail, invitation reply, group list and virtual group list.
 * Each method fills a request object, posts it with UrlAppAsynModel to the one group URL and
 * passes the caller's requestId to execute, so only the object given to addParams differs between
 * operations. No state is kept between calls and the lifecycle hooks do nothing.
 */
package com.alsalio.normandie.biz.group;

import com.alsalio.normandie.activity.base.BaseActivityNoTitle;
import com.alsalio.normandie.biz.BizService;
import com.alsalio.normandie.entity.tms.driver.GroupDetailRequestDTO;
import com.alsalio.normandie.entity.tms.driver.GroupInvitationRequestDTO;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.okhttp.UrlAppAsynModel;
import com.alsalio.normandie.network.request.GetVirtualGroupList;
import com.alsalio.normandie.network.request.GroupListRequest;
import com.alsalio.normandie.network.request.QuitGroupRequest;
import com.ralretia.common.bridge.callback.BridgeCallback;

public class GroupBiz extends BizService {
	@Override
	public void init() {
		
	}

	@Override
	public void prepare() {
		
	}

	@Override
	public void release() {
		
	}
	
	/*========== 调用接口定义 ===========*/
	public void quitGroup(String gid, int requestId, BaseActivityNoTitle baseActivity) {
		QuitGroupRequest request = new QuitGroupRequest();
		request.gid = gid;
		// Unlike the other methods here, this one takes a BaseActivityNoTitle rather than a
		// BridgeCallback as the receiver.
		new UrlAppAsynModel(baseActivity, HttpClientManager.getInstance().getGroupUrl()).addParams(request).execute(requestId);
	}
	
	/**
	 * 获取群组详情
	 * @param baseActivity
	 * @param requestId
	 * @param gid 群组Id
	 */
	public void getGroupDetail(BridgeCallback baseActivity, int requestId, String gid) {
		GroupDetailRequestDTO groupDetailRequestDTO = new GroupDetailRequestDTO();
		groupDetailRequestDTO.gid = gid;
		new UrlAppAsynModel(baseActivity, HttpClientManager.getInstance().getGroupUrl()).addParams(groupDetailRequestDTO).execute(requestId);
	}
	
	/**
	 * 提交接收/拒绝群组通知邀请给服务端
	 * @param baseActivity
	 * @param requestId
	 * @param gid 群组的Id
	 * @param accept true:接收邀请; false:拒绝邀请
	 */
	public void respondInvitation(BridgeCallback baseActivity, int requestId, String gid, boolean accept) {
		GroupInvitationRequestDTO groupInvitationRequestDTO = new GroupInvitationRequestDTO();
		groupInvitationRequestDTO.gid = gid;
		groupInvitationRequestDTO.accept = accept;
		new UrlAppAsynModel(baseActivity, HttpClientManager.getInstance().getGroupUrl()).addParams(groupInvitationRequestDTO).execute(requestId);
	}
	
	/**
	 * 获取群列表
	 * @param type
	 * @param requestId
	 * @param baseActivity
	 */
	public void getGroupList(int type, int requestId, BridgeCallback baseActivity){
		GroupListRequest groupListRequest = new GroupListRequest();
		// type is copied unchanged into the request; no range is checked here.
		groupListRequest.type = type;
		new UrlAppAsynModel(baseActivity,HttpClientManager.getInstance().getGroupUrl()).addParams(groupListRequest).execute(requestId);
	}
	
	public void getVirtualGroupList(int requestId, BridgeCallback baseActivity){
		// The request object is sent with no fields set, so it carries no values from the caller.
		GetVirtualGroupList getVirtualGroupList = new GetVirtualGroupList();
		new UrlAppAsynModel(baseActivity,HttpClientManager.getInstance().getGroupUrl()).addParams(getVirtualGroupList).execute(requestId);
	}
}
