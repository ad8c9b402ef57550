/*
 * Sets up the app's local SQLite database at version 1 and, when the file is first created, builds
 * three tables: wallets, coins held per wallet (linked through wallet_id), and saved transfer
 * contacts, each with a uid column. onUpgrade performs no steps.
 */
package com.qm.bitdata.pro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteDBHelper extends SQLiteOpenHelper {


    public SqliteDBHelper(Context context) {
        // Raising this version number is what makes Android call onUpgrade on existing installs,
        // because onCreate runs only when the database file does not exist yet; schema changes for
        // current users need both.
        super(context, "bitdata.db", null, 1);
    }

    /**
     * Runs once per install, on first open of a missing database, so these three CREATE statements
     * never re-run on an existing file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //这里的第一个表用于储存钱包信息
        db.execSQL("create table walletTable (_id integer primary key not null," +
                "address text," +//地址,
                "blockid text," +//区块链id
                "wallet_name text," +//钱包名称
                "type text default '1'," +//钱包类型
                "content text," +
                "uid varchar(200) DEFAULT NULL,"+
                "create_type text default '0')");//钱包创建方式
        //第二个表用作储存货币信息
        db.execSQL("create table moneyTable (_id integer primary key not null," +
                "wallet_id integer," +//对应钱包
                "blockid text," +//币的blockid
                "coin_number double," +//币的数量
                "coin_balance double," +//余额
                "contract_address text," +//合约地址
                "coin_logo text," +//币的logo地址
                "coin_small_logo text," +//币的小logo地址
                "coin_name text," +//币的名称
                "coin_short_name text," +//币名称缩写
                "is_show text default '1'," +//是否在首页显示
                "decimal integer," +//小数点位数
                "uid varchar(200) DEFAULT NULL,"+
                "coinbase_id text)");
        /**
         * 第三个数据表是转账联系人
         */
        db.execSQL("CREATE TABLE contact_address_table (" +
                "_id INTEGER PRIMARY key not null," +
                "name varchar(200) DEFAULT NULL," +
                "address varchar(500) DEFAULT NULL," +
                "remarks varchar(20) DEFAULT NULL,"+
                "uid varchar(200) DEFAULT NULL,"+
                "coinbase_id int(11) DEFAULT NULL)");

    }

    /**
     * Called only when the version passed to the constructor is higher than the stored one; no
     * statements run here, so existing tables stay as onCreate built them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
