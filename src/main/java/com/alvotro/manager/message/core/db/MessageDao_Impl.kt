/*
 * Provides the database operations behind MessageDao. Writes of whole entities go through three
 * statement adapters built once in init, while reads and bulk updates prepare an SQL string on
 * each call. Every suspend method runs its block through performSuspending: writes run as write
 * transactions and reads run read-only, and each prepared statement is closed in a finally block.
 * The two observe methods wrap the same kind of query in createFlow, which runs it again whenever
 * a listed table changes. Joined queries pair each messages row with the read state one user has
 * in user_messages, matched on msg_id.
 */
package com.alvotro.manager.message.core.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Implements MessageDao over the messages and user_messages tables of the v35 schema, whose
 * columns are snake_case (msg_id, user_id, is_read, read_at, created_at, expires_at).
 */
public class MessageDao_Impl(
  __db: RoomDatabase,
) : MessageDao {
  /**
   * Shared by every method; each query borrows a connection from it inside performSuspending or
   * createFlow.
   */
  private val __db: RoomDatabase

  /**
   * Built once and reused for both single and list inserts into messages, so the SQL text is not
   * rebuilt per call.
   */
  private val __insertAdapterOfMessageEntity: EntityInsertAdapter<MessageEntity>

  /**
   * Built once and reused for single and list inserts into user_messages.
   */
  private val __insertAdapterOfUserMessageEntity: EntityInsertAdapter<UserMessageEntity>

  /**
   * Rewrites every column of the user_messages row found by its user_id and msg_id pair.
   */
  private val __updateAdapterOfUserMessageEntity: EntityDeleteOrUpdateAdapter<UserMessageEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfMessageEntity = object : EntityInsertAdapter<MessageEntity>() {
      // With OR REPLACE, a new row that collides with an existing one on a uniqueness constraint
      // deletes that row and takes its place, so inserting the same message again does not fail.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `messages` (`id`,`msg_id`,`type`,`title`,`content`,`data`,`created_at`,`expires_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      // Bind positions are 1-based and must follow the column order in createQuery; position 1
      // feeds the nullif placeholder for id.
      protected override fun bind(statement: SQLiteStatement, entity: MessageEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.msgId)
        statement.bindText(3, entity.type)
        statement.bindText(4, entity.title)
        statement.bindText(5, entity.content)
        statement.bindText(6, entity.data)
        statement.bindLong(7, entity.createdAt)
        statement.bindLong(8, entity.expiresAt)
      }
    }
    this.__insertAdapterOfUserMessageEntity = object : EntityInsertAdapter<UserMessageEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `user_messages` (`user_id`,`msg_id`,`is_read`,`read_at`,`created_at`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UserMessageEntity) {
        statement.bindLong(1, entity.userId)
        statement.bindText(2, entity.msgId)
        // SQLite has no boolean column type, so isRead is stored as 1 or 0; the readers below turn
        // any nonzero value back into true.
        val _tmp: Long = if (entity.isRead) 1L else 0L
        statement.bindLong(3, _tmp)
        val _tmp_1: Long? = entity.readAt
        // A null readAt is written as SQL NULL rather than a number, which lets the readers tell
        // "never read" apart from a timestamp of 0.
        if (_tmp_1 == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp_1)
        }
        statement.bindLong(5, entity.createdAt)
      }
    }
    this.__updateAdapterOfUserMessageEntity = object : EntityDeleteOrUpdateAdapter<UserMessageEntity>() {
      // OR ABORT makes a constraint violation undo only this statement and raise an error; a key
      // that matches no row changes nothing and raises no error.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `user_messages` SET `user_id` = ?,`msg_id` = ?,`is_read` = ?,`read_at` = ?,`created_at` = ? WHERE `user_id` = ? AND `msg_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserMessageEntity) {
        statement.bindLong(1, entity.userId)
        statement.bindText(2, entity.msgId)
        val _tmp: Long = if (entity.isRead) 1L else 0L
        statement.bindLong(3, _tmp)
        val _tmp_1: Long? = entity.readAt
        if (_tmp_1 == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp_1)
        }
        statement.bindLong(5, entity.createdAt)
        // Positions 6 and 7 feed the WHERE clause, so the row is located by the entity's own key
        // and its key columns are rewritten with the same values.
        statement.bindLong(6, entity.userId)
        statement.bindText(7, entity.msgId)
      }
    }
  }

  /**
   * An id of 0 is bound as NULL, so SQLite assigns the next id.
   */
  public override suspend fun insertMessage(message: MessageEntity): Long = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfMessageEntity.insertAndReturnId(_connection, message)
  }

  /**
   * The whole list is inserted inside one write transaction, so an exception partway through rolls
   * back the rows already inserted by this call.
   */
  public override suspend fun insertMessages(messages: List<MessageEntity>): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfMessageEntity.insert(_connection, messages)
  }

  /**
   * Inserts or overwrites one user's read state for one message.
   */
  public override suspend fun insertUserMessage(userMessage: UserMessageEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfUserMessageEntity.insert(_connection, userMessage)
  }

  /**
   * All rows go in under one write transaction, as with insertMessages.
   */
  public override suspend fun insertUserMessages(userMessages: List<UserMessageEntity>): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfUserMessageEntity.insert(_connection, userMessages)
  }

  /**
   * Unlike insertUserMessage, this never creates a row: if the user has no row for that msgId,
   * nothing changes and the call still returns normally.
   */
  public override suspend fun updateUserMessage(userMessage: UserMessageEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfUserMessageEntity.handle(_connection, userMessage)
  }

  /**
   * Returns one page of a user's messages, newest first by the message's created_at; for example,
   * limit 20 and offset 40 give the 41st to 60th newest. Messages with no user_messages row for
   * this user are left out by the INNER JOIN.
   */
  public override suspend fun getUserMessages(userId: Long, limit: Int, offset: Int): List<MessageWithReadStatus> {
    // Only m.created_at is selected, so the lookup of created_at by name cannot pick up the
    // user_messages column of that name; expires_at comes back through m.* but is never read.
    val _sql: String = "SELECT m.*, um.is_read, um.read_at FROM messages m INNER JOIN user_messages um ON m.msg_id = um.msg_id WHERE um.user_id = ? ORDER BY m.created_at DESC LIMIT ? OFFSET ?"
    // The arguments true, false request a read-only connection with no transaction around it.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, offset.toLong())
        // Column positions are looked up by name once, before stepping, and the lookup throws if
        // the query no longer returns one of these names.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMsgId: Int = getColumnIndexOrThrow(_stmt, "msg_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "is_read")
        val _columnIndexOfReadAt: Int = getColumnIndexOrThrow(_stmt, "read_at")
        val _result: MutableList<MessageWithReadStatus> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageWithReadStatus
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpMsgId: String
          _tmpMsgId = _stmt.getText(_columnIndexOfMsgId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpIsRead: Boolean
          // Any nonzero stored value counts as read.
          _tmpIsRead = _stmt.getLong(_columnIndexOfIsRead).toInt() != 0
          // read_at can be NULL, so NULL is checked first instead of letting getLong return 0 for
          // it.
          val _tmpReadAt: Long?
          if (_stmt.isNull(_columnIndexOfReadAt)) {
            _tmpReadAt = null
          } else {
            _tmpReadAt = _stmt.getLong(_columnIndexOfReadAt)
          }
          _item = MessageWithReadStatus(id = _tmpId,msgId = _tmpMsgId,type = _tmpType,title = _tmpTitle,content = _tmpContent,data = _tmpData,createdAt = _tmpCreatedAt,isRead = _tmpIsRead,readAt = _tmpReadAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or a step throws.
        _stmt.close()
      }
    }
  }

  /**
   * Runs the same query and mapping as getUserMessages, but createFlow runs it when collection
   * starts and again after each change to messages or user_messages, emitting a fresh list each
   * time.
   */
  public override fun observeUserMessages(userId: Long, limit: Int, offset: Int): Flow<List<MessageWithReadStatus>> {
    val _sql: String = "SELECT m.*, um.is_read, um.read_at FROM messages m INNER JOIN user_messages um ON m.msg_id = um.msg_id WHERE um.user_id = ? ORDER BY m.created_at DESC LIMIT ? OFFSET ?"
    return createFlow(__db, false, arrayOf("messages", "user_messages")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, offset.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMsgId: Int = getColumnIndexOrThrow(_stmt, "msg_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "is_read")
        val _columnIndexOfReadAt: Int = getColumnIndexOrThrow(_stmt, "read_at")
        val _result: MutableList<MessageWithReadStatus> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageWithReadStatus
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpMsgId: String
          _tmpMsgId = _stmt.getText(_columnIndexOfMsgId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpIsRead: Boolean
          _tmpIsRead = _stmt.getLong(_columnIndexOfIsRead).toInt() != 0
          val _tmpReadAt: Long?
          if (_stmt.isNull(_columnIndexOfReadAt)) {
            _tmpReadAt = null
          } else {
            _tmpReadAt = _stmt.getLong(_columnIndexOfReadAt)
          }
          _item = MessageWithReadStatus(id = _tmpId,msgId = _tmpMsgId,type = _tmpType,title = _tmpTitle,content = _tmpContent,data = _tmpData,createdAt = _tmpCreatedAt,isRead = _tmpIsRead,readAt = _tmpReadAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Has no LIMIT, so every unread message of the user is loaded, newest first; since the SQL keeps
   * only is_read = 0, each result has isRead false and readAt as stored.
   */
  public override suspend fun getUnreadMessages(userId: Long): List<MessageWithReadStatus> {
    val _sql: String = "SELECT m.*, um.is_read, um.read_at FROM messages m INNER JOIN user_messages um ON m.msg_id = um.msg_id WHERE um.user_id = ? AND um.is_read = 0 ORDER BY m.created_at DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMsgId: Int = getColumnIndexOrThrow(_stmt, "msg_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "is_read")
        val _columnIndexOfReadAt: Int = getColumnIndexOrThrow(_stmt, "read_at")
        val _result: MutableList<MessageWithReadStatus> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageWithReadStatus
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpMsgId: String
          _tmpMsgId = _stmt.getText(_columnIndexOfMsgId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpIsRead: Boolean
          _tmpIsRead = _stmt.getLong(_columnIndexOfIsRead).toInt() != 0
          val _tmpReadAt: Long?
          if (_stmt.isNull(_columnIndexOfReadAt)) {
            _tmpReadAt = null
          } else {
            _tmpReadAt = _stmt.getLong(_columnIndexOfReadAt)
          }
          _item = MessageWithReadStatus(id = _tmpId,msgId = _tmpMsgId,type = _tmpType,title = _tmpTitle,content = _tmpContent,data = _tmpData,createdAt = _tmpCreatedAt,isRead = _tmpIsRead,readAt = _tmpReadAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts rows of user_messages alone; no join with messages is made.
   */
  public override suspend fun getUnreadCount(userId: Long): Int {
    val _sql: String = "SELECT COUNT(*) FROM user_messages WHERE user_id = ? AND is_read = 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        val _result: Int
        // COUNT(*) yields one row even when nothing matches, with the value 0, so the else branch
        // only guards against a missing row.
        if (_stmt.step()) {
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Only user_messages is watched, so the count is recomputed after writes to that table and not
   * after changes to messages.
   */
  public override fun observeUnreadCount(userId: Long): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM user_messages WHERE user_id = ? AND is_read = 0"
    return createFlow(__db, false, arrayOf("user_messages")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        val _result: Int
        if (_stmt.step()) {
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The IN list needs one placeholder per id, so the SQL is built on each call. For three ids it
   * ends in msg_id IN (?,?,?), and the bind positions are readAt at 1, userId at 2 and the ids at
   * 3 to 5.
   */
  public override suspend fun markAsRead(userId: Long, msgIds: List<String>, readAt: Long): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE user_messages SET is_read = 1, read_at = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE user_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND msg_id IN (")
    // With an empty list no placeholders are appended, giving IN (), which SQLite treats as
    // matching no rows.
    val _inputSize: Int = msgIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, readAt)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId)
        _argIndex = 3
        // Ids are bound in list order from position 3, one for each placeholder appended above.
        for (_item: String in msgIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // A single step runs the UPDATE; the number of changed rows is discarded.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Only rows that are still unread are touched, so messages read earlier keep their original
   * read_at.
   */
  public override suspend fun markAllAsRead(userId: Long, readAt: Long): Unit {
    val _sql: String = "UPDATE user_messages SET is_read = 1, read_at = ? WHERE user_id = ? AND is_read = 0"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, readAt)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads at most the first matching row and returns null when there is none.
   */
  public override suspend fun getMessageByMsgId(msgId: String): MessageEntity? {
    val _sql: String = "SELECT * FROM messages WHERE msg_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, msgId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMsgId: Int = getColumnIndexOrThrow(_stmt, "msg_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfExpiresAt: Int = getColumnIndexOrThrow(_stmt, "expires_at")
        val _result: MessageEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpMsgId: String
          _tmpMsgId = _stmt.getText(_columnIndexOfMsgId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpExpiresAt: Long
          _tmpExpiresAt = _stmt.getLong(_columnIndexOfExpiresAt)
          _result = MessageEntity(id = _tmpId,msgId = _tmpMsgId,type = _tmpType,title = _tmpTitle,content = _tmpContent,data = _tmpData,createdAt = _tmpCreatedAt,expiresAt = _tmpExpiresAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Pages through messages for every user without joining user_messages, so the results carry no
   * read state.
   */
  public override suspend fun getMessages(limit: Int, offset: Int): List<MessageEntity> {
    val _sql: String = "SELECT * FROM messages ORDER BY created_at DESC LIMIT ? OFFSET ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, offset.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMsgId: Int = getColumnIndexOrThrow(_stmt, "msg_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfExpiresAt: Int = getColumnIndexOrThrow(_stmt, "expires_at")
        val _result: MutableList<MessageEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpMsgId: String
          _tmpMsgId = _stmt.getText(_columnIndexOfMsgId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpExpiresAt: Long
          _tmpExpiresAt = _stmt.getLong(_columnIndexOfExpiresAt)
          _item = MessageEntity(id = _tmpId,msgId = _tmpMsgId,type = _tmpType,title = _tmpTitle,content = _tmpContent,data = _tmpData,createdAt = _tmpCreatedAt,expiresAt = _tmpExpiresAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The comparison is strict, so a message whose expires_at equals now survives this call. Only
   * messages is named here; afterwards the joined queries skip user_messages rows whose message is
   * gone, because the INNER JOIN finds no partner for them.
   */
  public override suspend fun deleteExpiredMessages(now: Long): Unit {
    val _sql: String = "DELETE FROM messages WHERE expires_at < ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, now)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteExpiredUserMessages(now: Long): Unit {
    // SQLite computes 30 * 24 * 60 * 60 * 1000 = 2,592,000,000 in 64-bit integers. With now =
    // 3,000,000,000, rows with created_at below 408,000,000 are deleted. Age is measured from
    // user_messages.created_at, not from the message's expires_at.
    val _sql: String = "DELETE FROM user_messages WHERE created_at < ? - 30 * 24 * 60 * 60 * 1000"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, now)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up the read state for one user and message pair, or returns null when that user has no
   * row for the message.
   */
  public override suspend fun getUserMessage(userId: Long, msgId: String): UserMessageEntity? {
    val _sql: String = "SELECT * FROM user_messages WHERE user_id = ? AND msg_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        _argIndex = 2
        _stmt.bindText(_argIndex, msgId)
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfMsgId: Int = getColumnIndexOrThrow(_stmt, "msg_id")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "is_read")
        val _columnIndexOfReadAt: Int = getColumnIndexOrThrow(_stmt, "read_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: UserMessageEntity?
        if (_stmt.step()) {
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpMsgId: String
          _tmpMsgId = _stmt.getText(_columnIndexOfMsgId)
          val _tmpIsRead: Boolean
          _tmpIsRead = _stmt.getLong(_columnIndexOfIsRead).toInt() != 0
          val _tmpReadAt: Long?
          if (_stmt.isNull(_columnIndexOfReadAt)) {
            _tmpReadAt = null
          } else {
            _tmpReadAt = _stmt.getLong(_columnIndexOfReadAt)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = UserMessageEntity(userId = _tmpUserId,msgId = _tmpMsgId,isRead = _tmpIsRead,readAt = _tmpReadAt,createdAt = _tmpCreatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * created_at must be strictly after sinceTimestamp, and newest-first ordering means LIMIT keeps
   * the most recent rows. With 50 newer messages and limit 10, the 10 newest come back, not the 10
   * just after sinceTimestamp.
   */
  public override suspend fun getMessagesSince(sinceTimestamp: Long, limit: Int): List<MessageEntity> {
    val _sql: String = "SELECT * FROM messages WHERE created_at > ? ORDER BY created_at DESC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, sinceTimestamp)
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMsgId: Int = getColumnIndexOrThrow(_stmt, "msg_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfExpiresAt: Int = getColumnIndexOrThrow(_stmt, "expires_at")
        val _result: MutableList<MessageEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpMsgId: String
          _tmpMsgId = _stmt.getText(_columnIndexOfMsgId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpExpiresAt: Long
          _tmpExpiresAt = _stmt.getLong(_columnIndexOfExpiresAt)
          _item = MessageEntity(id = _tmpId,msgId = _tmpMsgId,type = _tmpType,title = _tmpTitle,content = _tmpContent,data = _tmpData,createdAt = _tmpCreatedAt,expiresAt = _tmpExpiresAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column is bound and read directly as a Long, String or
     * Boolean.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
