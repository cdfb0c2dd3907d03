package com.evdeno.ChineseDarkChess2.RankList;

import com.evdeno.AUtility.text.ShadowText;

final class RankTables {
    ShadowText firstText;
    ShadowText secondText;
    ShadowText thirdText;
    ShadowText fourthText;
    ShadowText fifthText;
    ShadowText sixthText;

	RankTables(RankListScene rankListScene) {
	}


}
