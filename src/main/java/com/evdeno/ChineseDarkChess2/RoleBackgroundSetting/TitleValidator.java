/*
 * Validates a title typed into an input dialog against the player's OfficialLevel from
 * unlockPrefs, and saves it to userPrefs.OfficialTitle only if it passes. The input is trimmed
 * first. Empty or too-short input is rejected with a toast. Levels 3 to 7 must end with a
 * level-specific suffix, and levels 2 and below may not end with any reserved suffix. Each failed
 * check shows a toast and returns without saving. Cancelling leaves the stored title unchanged.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.util.callback.InputCallback;

final class TitleValidator implements InputCallback {

	private TitleEditSprite editButton;

	TitleValidator(final TitleEditSprite editButton) {
		this.editButton = editButton;
	}

	@Override
	public final void onCancel() {

	}

	@Override
	public final void onInput(final Object result) {
		final String userTitle = ((String) result).trim();
		if (Util.isEmpty(userTitle)) {
			this.editButton.scene.dialogs.showLongToast("您尚未輸入名稱!");
			return;
		}
		final int userTitleLen = userTitle.length();
		// Level 6 needs at least 3 characters; every other level needs at least 2. This guarantees
		// that the two-character substring taken below is always in range.
		if (this.editButton.scene.unlockPrefs.OfficialLevel == 6) {
			if (userTitleLen < 3) {
				this.editButton.scene.dialogs.showLongToast("字數長度不足!");
				return;
			}
		} else {
			if (this.editButton.scene.unlockPrefs.OfficialLevel == 7) {
				if (userTitleLen < 2) {
					this.editButton.scene.dialogs
							.showLongToast("字數長度不足!");
					return;
				}
			} else {
				if (userTitleLen < 2) {
					this.editButton.scene.dialogs.showLongToast("字數長度不足!");
					return;
				}
			}
		}
		// Only the last one or last two characters are compared, so a title such as 鎮北將軍 passes
		// the level 6 check.
		final String lastOneTitle = userTitle.substring(userTitleLen - 1,
				userTitleLen);
		final String lastTwoTitle = userTitle.substring(userTitleLen - 2,
				userTitleLen);
		// Level 7 must end with 王, level 6 with 將軍, and levels 5, 4 and 3 with 公, 侯 and 伯. Any
		// other level skips this step.
		if (this.editButton.scene.unlockPrefs.OfficialLevel == 7) {
			if (!lastOneTitle.equals("王")) {
				this.editButton.scene.dialogs.showLongToast("最後一個字必須是王");
				return;
			}
		} else {
			if (this.editButton.scene.unlockPrefs.OfficialLevel == 6) {
				if (!lastTwoTitle.equals("將軍")) {
					this.editButton.scene.dialogs
							.showLongToast("最後二個字必須是將軍");
					return;
				}
			} else {
				if (this.editButton.scene.unlockPrefs.OfficialLevel == 5) {
					if (!lastOneTitle.equals("公")) {
						this.editButton.scene.dialogs
								.showLongToast("最後一個字必須是公");
						return;
					}
				} else {
					if (this.editButton.scene.unlockPrefs.OfficialLevel == 4) {
						if (!lastOneTitle.equals("侯")) {
							this.editButton.scene.dialogs
									.showLongToast("最後一個字必須是侯");
							return;
						}
					} else {
						if (this.editButton.scene.unlockPrefs.OfficialLevel == 3) {
							if (!lastOneTitle.equals("伯")) {
								this.editButton.scene.dialogs
										.showLongToast("最後一個字必須是伯");
								return;
							}
						}
					}
				}
			}
		}
		// At level 2 and below, a title is refused if it ends with one of the reserved single
		// characters or two-character suffixes listed here. Levels 8 and above go through neither
		// this check nor the suffix check.
		if (this.editButton.scene.unlockPrefs.OfficialLevel <= 2) {
			if (lastOneTitle.equals("王")) {
				this.editButton.scene.dialogs.showLongToast("不可僭越封號:王");
				return;
			} else {
				if (lastOneTitle.equals("公")) {
					this.editButton.scene.dialogs.showLongToast("不可僭越封號:公");
					return;
				} else {
					if (lastOneTitle.equals("侯")) {
						this.editButton.scene.dialogs.showLongToast("不可僭越封號:侯");
						return;
					} else {
						if (lastOneTitle.equals("伯")) {
							this.editButton.scene.dialogs
									.showLongToast("不可僭越封號:伯");
							return;
						} else {
							if (lastOneTitle.equals("帝")) {
								this.editButton.scene.dialogs
										.showLongToast("不可僭越封號:帝");
								return;
							} else {
								if (lastOneTitle.equals("皇")) {
									this.editButton.scene.dialogs
											.showLongToast("不可僭越封號:皇");
									return;
								} else {
									if (lastTwoTitle.equals("將軍")) {
										this.editButton.scene.dialogs
												.showLongToast("不可僭越封號:將軍");
										return;
									} else {
										if (lastTwoTitle.equals("高宗")) {
											this.editButton.scene.dialogs
													.showLongToast("不可僭越封號:高宗");
											return;
										} else {
											if (lastTwoTitle.equals("太宗")) {
												this.editButton.scene.dialogs
														.showLongToast("不可僭越封號:太宗");
												return;
											} else {
												if (lastTwoTitle.equals("太祖")) {
													this.editButton.scene.dialogs
															.showLongToast("不可僭越封號:太祖");
													return;
												} else {
													if (lastTwoTitle
															.equals("世祖")) {
														this.editButton.scene.dialogs
																.showLongToast("不可僭越封號:世祖");
														return;
													} else {
														if (lastTwoTitle
																.equals("高祖")) {
															this.editButton.scene.dialogs
																	.showLongToast("不可僭越封號:高祖");
															return;
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only after every check passes; the title is stored trimmed.
		this.editButton.scene.userPrefs.OfficialTitle = userTitle;
	}

}
