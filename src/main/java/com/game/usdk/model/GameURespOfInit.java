/*
 * Init response data with two nested configs; each getter returns null until its setter has run.
 */
package com.game.usdk.model;

/**
 * Data of the init response.
 */
public class GameURespOfInit {
	private UpdateConfig updateConfig;
	private NoticeConfig noticeConfig;

	public UpdateConfig getUpdateConfig() {
		return updateConfig;
	}

	public void setUpdateConfig(UpdateConfig updateConfig) {
		this.updateConfig = updateConfig;
	}

	public NoticeConfig getNoticeConfig() {
		return noticeConfig;
	}

	public void setNoticeConfig(NoticeConfig noticeConfig) {
		this.noticeConfig = noticeConfig;
	}

	/**
	 * Public update link and message, set by whoever builds the response.
	 */
	public static class UpdateConfig {
		public String updateUrl;
		public String updateMsg;
	}

	/**
	 * Public notice title and message text.
	 */
	public static class NoticeConfig {
		public String title;
		public String msg;
	}
}
