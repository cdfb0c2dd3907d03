-- dbRankV2.db as shipped, before the launcher's migrations
-- (they create tblOfficialRank and insert the OfficialModifyTime, MyOfficialRank and MyTotalRank keys).
CREATE TABLE tblKeyValue ([_id] integer PRIMARY KEY AUTOINCREMENT, [Key] text, [Value] text);
INSERT INTO tblKeyValue ([Key], [Value]) VALUES ('ModifyTime', '2012-11-01');
CREATE TABLE tblHistoryWinCount ([_id] integer PRIMARY KEY AUTOINCREMENT, [PrivateID] integer, [UserName] text, [Motto] text, [WinCount] integer, [ModifyTime] text);
CREATE TABLE tblWeekWinCount ([_id] integer PRIMARY KEY AUTOINCREMENT, [PrivateID] integer, [UserName] text, [Motto] text, [WinCount] integer, [ModifyTime] text);
CREATE TABLE tblDayWinCount ([_id] integer PRIMARY KEY AUTOINCREMENT, [PrivateID] integer, [UserName] text, [Motto] text, [WinCount] integer, [ModifyTime] text);
CREATE TABLE tblWeekDefenceWinCount ([_id] integer PRIMARY KEY AUTOINCREMENT, [PrivateID] integer, [UserName] text, [Motto] text, [WinCount] integer, [ModifyTime] text);
CREATE TABLE tblWeekChallengeWinCount ([_id] integer PRIMARY KEY AUTOINCREMENT, [PrivateID] integer, [UserName] text, [Motto] text, [WinCount] integer, [ModifyTime] text);
