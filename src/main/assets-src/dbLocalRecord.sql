-- dbLocalRecord.db as shipped, before the launcher's migrations
-- (they add tblResultRecord.SubPK_Mode, OpPrivateID, TotalTurnCount and create tblFriendList).
CREATE TABLE tblResultRecord ([_id] integer PRIMARY KEY AUTOINCREMENT, [GameMode] integer, [GameResult] integer, [OpponentName] text, [CreateTime] text);
CREATE TABLE tblReplaySave ([_id] integer PRIMARY KEY AUTOINCREMENT, [GameMode] integer, [SaveNo] integer, [OpponentName] text, [XmlBoardChessContext] text, [XmlInitialBoardChessContext] text, [XmlCommandRecord] text, [ModifyTime] text);
