/*
 * Moves the schema from version 33 to 34 by adding a messages table and a per-user table that
 * tracks read state for each message, with indexes on their lookup columns.
 */
package com.alvotro.manager.shell.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal val MIGRATION_33_34 = object : Migration(33, 34) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS messages (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                msg_id TEXT NOT NULL UNIQUE,
                type TEXT NOT NULL,
                title TEXT NOT NULL,
                content TEXT NOT NULL,
                data TEXT NOT NULL DEFAULT '',
                created_at INTEGER NOT NULL,
                expires_at INTEGER NOT NULL
            )
        """)
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_messages_msg_id ON messages(msg_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_messages_created_at ON messages(created_at)")
        // The foreign key points at messages.msg_id, which is declared UNIQUE, so messages must be
        // created first. The created_at default counts milliseconds since the Unix epoch, because
        // julianday 2440587.5 is the epoch: one day later gives 1.0 * 86400000 = 86400000.
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS user_messages (
                user_id INTEGER NOT NULL,
                msg_id TEXT NOT NULL,
                is_read INTEGER NOT NULL DEFAULT 0,
                read_at INTEGER,
                created_at INTEGER NOT NULL DEFAULT (cast((julianday('now') - 2440587.5)*86400000 as INTEGER)),
                PRIMARY KEY (user_id, msg_id),
                FOREIGN KEY (msg_id) REFERENCES messages(msg_id)
            )
        """)
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_user_messages_user_id ON user_messages(user_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_user_messages_is_read ON user_messages(is_read)")
    }
}
