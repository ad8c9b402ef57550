/*
 * Stores and reads a user's wallets, per-wallet coin holdings and saved contact addresses in three
 * SQLite tables: walletTable, moneyTable and contact_address_table. Each static method opens a
 * fresh SqliteDBHelper, does one read or write, then closes the database and the helper before
 * returning. Every row written is stamped in the uid column with App.getInstance().getId(). Uid
 * filters appear in the queries, updates and bulk deletes, except in delWalletBean, delMoneyBean,
 * getLastId, and getWalletTable when blockid is empty. moneyTable rows point at their wallet
 * through wallet_id, which equals walletTable._id, as the join in getConnectMoneyTable shows.
 * Exceptions from the database work are caught and logged or dropped, and each list-returning read
 * gives null on failure but an empty list when nothing matches.
 */
package com.qm.bitdata.pro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.ContactAddressBean;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.WalletTableBean;
import com.qm.bitdata.pro.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields; each call builds and closes its own SqliteDBHelper, so calls share nothing but
 * the stored tables.
 */
public class DbWalletUtils {
    /**
     * 创建wallet表
     * @param walletTableBeans
     * @param context
     */
    public static void createWalletTable(ArrayList<WalletTableBean> walletTableBeans, Context context) {
        // Inserts one walletTable row per bean inside a single transaction, the same work
        // insertWalletTable does; despite the name it creates no table. An empty list commits an
        // empty transaction, and a null list throws inside the try, where the exception is only
        // logged.
        SqliteDBHelper help = null;
        SQLiteDatabase db = null;
        try {
            help = new SqliteDBHelper(context);
            db = help.getWritableDatabase();
            // Batching inside one transaction means every row inserted so far is committed at
            // endTransaction, or none are if an exception escapes the loop, because
            // setTransactionSuccessful is then never reached.
            db.beginTransaction();
            //开始组装第一条数据
            for (int k = 0; k < walletTableBeans.size(); k++) {
                ContentValues cv = new ContentValues();
                cv.put("address", walletTableBeans.get(k).getAddress());
                cv.put("blockid", walletTableBeans.get(k).getBlockid());
                cv.put("wallet_name", walletTableBeans.get(k).getWallet_name());
                cv.put("type", walletTableBeans.get(k).getType());
                cv.put("content", walletTableBeans.get(k).getContent());
                cv.put("create_type", walletTableBeans.get(k).getCreate_type());
                // uid comes from App.getInstance().getId() at the time of the call, not from the
                // bean, so a bean cannot choose its owner.
                cv.put("uid", App.getInstance().getId());
                // cv always holds at least uid, so the empty nullColumnHack argument never comes
                // into play. insert reports a failed row by returning -1 rather than throwing, so
                // such a row is skipped while the others still commit.
                db.insert("walletTable", "", cv);
            }
            //设置事务标志为成功，当结束事务时就会提交事务
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            L.e(e.toString() + "liming  e.printStackTrace();");
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran, otherwise it rolls
            // back. If getWritableDatabase failed, db is still null here, and that exception is
            // caught below along with any failure while closing.
            try {
                //结束事务
                db.endTransaction();
                db.close();
                help.close();
            } catch (Exception e) {
                L.e(e.toString() + "liming");
            }
        }
    }

    /**
     * 创建 money 表
     * @param moneyTableBeans
     * @param context
     */
    public static void createMoneyTable(ArrayList<MoneyTableBean> moneyTableBeans, Context context) {
        // Writes one moneyTable row per bean in one transaction, identical to insertMoneyTable
        // apart from parameter order. wallet_id must be the _id of a walletTable row of the same
        // uid for getConnectMoneyTable to return the holding.
        SqliteDBHelper help = null;
        SQLiteDatabase db = null;
        try {
            help = new SqliteDBHelper(context);
            db = help.getWritableDatabase();
            db.beginTransaction();
            //开始组装第一条数据
            for (int k = 0; k < moneyTableBeans.size(); k++) {
                ContentValues cv = new ContentValues();
                cv.put("wallet_id", moneyTableBeans.get(k).getWallet_id());
                cv.put("blockid", moneyTableBeans.get(k).getBlockid());
                cv.put("coin_number", moneyTableBeans.get(k).getCoin_number());
                cv.put("coin_balance", moneyTableBeans.get(k).getCoin_balance());
                cv.put("contract_address", moneyTableBeans.get(k).getContract_address());
                cv.put("coin_logo", moneyTableBeans.get(k).getCoin_logo());
                cv.put("coin_small_logo", moneyTableBeans.get(k).getCoin_small_logo());
                cv.put("coin_name", moneyTableBeans.get(k).getCoin_name());
                cv.put("coin_short_name", moneyTableBeans.get(k).getCoin_short_name());
                // is_show is stored as given here and is later changed per coin by
                // updateMoneyTableIsshow.
                cv.put("is_show", moneyTableBeans.get(k).getIs_show());
                cv.put("coinbase_id", moneyTableBeans.get(k).getCoinbase_id());
                cv.put("uid", App.getInstance().getId());
                db.insert("moneyTable", "", cv);
            }
            //设置事务标志为成功，当结束事务时就会提交事务
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            L.e(e.toString() + "liming  e.printStackTrace();");
        } finally {
            try {
                //结束事务
                db.endTransaction();
                db.close();
                help.close();
            } catch (Exception e) {
                L.e(e.toString() + "liming");
            }
        }
    }

    /**
     * 获取wallet表
     * @param context
     * @param blockid
     * @return
     */
    public static List<WalletTableBean> getWalletTable(Context context, String blockid) {
        // Returns the wallets stored for blockid under the current uid, each carrying its _id as
        // tableId so callers can pass it to delWalletBean or updateIconType.
        SqliteDBHelper help = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        //判断blockid是否为空 来判别不同的查询
        String query;
        String[] args;
        // With a null or empty blockid the plain query has no where clause, so rows of every uid
        // come back; only a non-empty blockid narrows by both blockid and uid.
        if (!TextUtils.isEmpty(blockid)) {
            query = "select * from walletTable where blockid = ? and uid = ?";
            args = new String[]{blockid, "" + App.getInstance().getId()};
        } else {
            query = "select * from walletTable";
            args = null;
        }
        List<WalletTableBean> walletTableBeans = new ArrayList<>();
        try {
            help = new SqliteDBHelper(context);
            db = help.getReadableDatabase();
            // Arguments are bound as strings, and a null args array is accepted because the
            // unfiltered query has no placeholders.
            cursor = db.rawQuery(query, args);
            while (cursor.moveToNext()) {
                WalletTableBean walletTableBean = new WalletTableBean();
                walletTableBean.setTableId(cursor.getInt(cursor.getColumnIndex("_id")));
                walletTableBean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                walletTableBean.setBlockid(cursor.getString(cursor.getColumnIndex("blockid")));
                walletTableBean.setWallet_name(cursor.getString(cursor.getColumnIndex("wallet_name")));
                walletTableBean.setType(cursor.getString(cursor.getColumnIndex("type")));
                walletTableBean.setContent(cursor.getString(cursor.getColumnIndex("content")));
                walletTableBean.setCreate_type(cursor.getString(cursor.getColumnIndex("create_type")));
                walletTableBeans.add(walletTableBean);
            }
            return walletTableBeans;
        } catch (Exception e) {
            L.e(e.toString() + "liming");
            // null on failure, as opposed to an empty list when nothing matched, so callers must
            // check both.
            return null;
        } finally {
            // Closes cursor, then db, then helper; any exception here, including one from a null
            // cursor when the query never ran, is discarded.
            try {
                cursor.close();
                db.close();
                help.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 通过Address查找
     * @param context
     * @param address
     * @return
     */
    public static int getWalletId(Context context, String address) {
        // Looks up the _id of the wallet with this address under the current uid, returning -1
        // when none matches or the query fails.
        SqliteDBHelper help = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String query;
        query = "select * from walletTable where address = ? and uid = ?";
        try {
            help = new SqliteDBHelper(context);
            db = help.getReadableDatabase();
            // String.valueOf turns a null address into the text null, which is then matched
            // literally.
            cursor = db.rawQuery(query, new String[]{String.valueOf(address), "" + App.getInstance().getId()});
            int id = -1;
            // Every matching row is read and the last one's _id wins, so with duplicate addresses
            // the result is whichever row the cursor yields last; no ORDER BY fixes that order.
            while (cursor.moveToNext()) {
                id = cursor.getInt(cursor.getColumnIndex("_id"));
            }
            return id;
        } catch (Exception e) {
            L.e(e.toString() + "liming");
            return -1;
        } finally {
            try {
                cursor.close();
                db.close();
                help.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取所有 Money调料
     * @param context
     * @return
     */
    public static List<MoneyTableBean> getMoneyTable(Context context) {
        // Loads every holding of the current uid across all wallets, without wallet details; null
        // on failure, empty list when the user has none.
        SqliteDBHelper help = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String query;
        query = "select * from moneyTable where uid ='"+App.getInstance().getId()+"'";
        List<MoneyTableBean> moneyTableBeans = new ArrayList<>();
        try {
            help = new SqliteDBHelper(context);
            db = help.getReadableDatabase();
            cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                MoneyTableBean moneyTableBean = new MoneyTableBean();
                // Each column is located by name on every row; the numeric getters convert what is
                // stored, so a NULL coin_number reads back as 0.0.
                moneyTableBean.setWallet_id(cursor.getInt(cursor.getColumnIndex("wallet_id")));
                moneyTableBean.setBlockid(cursor.getString(cursor.getColumnIndex("blockid")));
                moneyTableBean.setCoin_number(cursor.getDouble(cursor.getColumnIndex("coin_number")));
                moneyTableBean.setCoin_balance(cursor.getDouble(cursor.getColumnIndex("coin_balance")));
                moneyTableBean.setContract_address(cursor.getString(cursor.getColumnIndex("contract_address")));
                moneyTableBean.setCoin_logo(cursor.getString(cursor.getColumnIndex("coin_logo")));
                moneyTableBean.setCoin_small_logo(cursor.getInt(cursor.getColumnIndex("coin_small_logo")));
                moneyTableBean.setCoin_name(cursor.getString(cursor.getColumnIndex("coin_name")));
                moneyTableBean.setCoin_short_name(cursor.getString(cursor.getColumnIndex("coin_short_name")));
                moneyTableBean.setIs_show(cursor.getString(cursor.getColumnIndex("is_show")));
                // No insert in this class sets decimal, so the value read here is whatever the
                // column already holds.
                moneyTableBean.setDecimal(cursor.getInt(cursor.getColumnIndex("decimal")));
                moneyTableBean.setCoinbase_id(cursor.getString(cursor.getColumnIndex("coinbase_id")));
                moneyTableBeans.add(moneyTableBean);
            }
            return moneyTableBeans;
        } catch (Exception e) {
            L.e(e.toString() + "liming");
            return null;
        } finally {
            try {
                cursor.close();
                db.close();
                help.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 通过coinbase_id获取信息
     * @param context
     * @param blockId
     * @return
     */
    public static List<MoneyTableBean> getConnectMoneyTable(Context context,String blockId) {
        // Joins each holding with its wallet's address, name, type, content and create_type,
        // optionally narrowed to one coin, ordered by create_type ascending.
        SqliteDBHelper help = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String query;
        String[] args;
        //判断blockid是否为空 来判别不同的查询
        if (!TextUtils.isEmpty(blockId)) {
            // Although written as a left join, the condition mt.uid = ? fails when a wallet has no
            // money rows, since mt.uid is then NULL. Such wallets therefore produce no result
            // rows.
            query = "select mt.*,wt.address,wt.wallet_name,wt.type,wt.content,wt.create_type from walletTable"+
                    " as wt left join moneyTable as mt on mt.wallet_id = wt._id where wt.uid = ?"+
                    " and mt.uid = ?" + " and mt.coinbase_id = ?"+" ORDER BY  wt.create_type ASC";
            // The current uid is bound twice, once per table, so both the wallet and the holding
            // must belong to that user.
            args = new String[]{"" + App.getInstance().getId(), "" + App.getInstance().getId(), blockId};
        } else {
            query = "select mt.*,wt.address,wt.wallet_name,wt.type,wt.content,wt.create_type from walletTable"+
                    " as wt left join moneyTable as mt on mt.wallet_id = wt._id where wt.uid = ?"+
                    " and mt.uid = ?"+" ORDER BY  wt.create_type ASC";
            args = new String[]{"" + App.getInstance().getId(), "" + App.getInstance().getId()};
        }
        List<MoneyTableBean> moneyTableBeans = new ArrayList<>();
        try {
            help = new SqliteDBHelper(context);
            db = help.getReadableDatabase();
            cursor = db.rawQuery(query, args);
            while (cursor.moveToNext()) {
                MoneyTableBean moneyTableBean = new MoneyTableBean();
                moneyTableBean.setWallet_id(cursor.getInt(cursor.getColumnIndex("wallet_id")));
                // create_type, content, wallet_name and address come from the joined wallet row;
                // the remaining fields come from mt.*.
                moneyTableBean.setCreate_type(cursor.getString(cursor.getColumnIndex("create_type")));
                moneyTableBean.setContent(cursor.getString(cursor.getColumnIndex("content")));
                moneyTableBean.setWallet_name(cursor.getString(cursor.getColumnIndex("wallet_name")));
                moneyTableBean.setAddress(cursor.getString(cursor.getColumnIndex("address")));

                moneyTableBean.setBlockid(cursor.getString(cursor.getColumnIndex("blockid")));
                moneyTableBean.setCoin_number(cursor.getDouble(cursor.getColumnIndex("coin_number")));
                moneyTableBean.setCoin_balance(cursor.getDouble(cursor.getColumnIndex("coin_balance")));
                moneyTableBean.setContract_address(cursor.getString(cursor.getColumnIndex("contract_address")));
                moneyTableBean.setCoin_logo(cursor.getString(cursor.getColumnIndex("coin_logo")));
                moneyTableBean.setCoin_small_logo(cursor.getInt(cursor.getColumnIndex("coin_small_logo")));
                moneyTableBean.setCoin_name(cursor.getString(cursor.getColumnIndex("coin_name")));
                moneyTableBean.setCoin_short_name(cursor.getString(cursor.getColumnIndex("coin_short_name")));
                moneyTableBean.setIs_show(cursor.getString(cursor.getColumnIndex("is_show")));
                moneyTableBean.setDecimal(cursor.getInt(cursor.getColumnIndex("decimal")));
                moneyTableBean.setCoinbase_id(cursor.getString(cursor.getColumnIndex("coinbase_id")));
                moneyTableBeans.add(moneyTableBean);
            }
            return moneyTableBeans;
        } catch (Exception e) {
            L.e(e.toString() + "liming");
            return null;
        } finally {
            try {
                cursor.close();
                db.close();
                help.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取汇总所有币种信息
     * @param context
     * @return
     */
    public static ArrayList<MoneyTableBean> getGroupByWalletTable(Context context) {
        // Totals the current uid's holdings per coinbase_id across all wallets, giving one bean
        // per coin.
        SqliteDBHelper help = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        // sum adds coin_number and coin_balance over each group: two wallets holding coinbase_id 5
        // with coin_number 1.5 and 2.0 yield one bean with total_num 3.5. The other selected
        // columns are not aggregated, so SQLite fills them from one row of the group, which only
        // matters if they differ between wallets.
        String sql = "select blockid,contract_address,coin_logo,coin_small_logo,coin_short_name,coinbase_id,is_show," +
                "coin_name,sum(coin_number) as total_number,sum(coin_balance) as total_balance from " +
            "moneyTable where uid = '"+App.getInstance().getId()+"' group by coinbase_id";
        try {
            help = new SqliteDBHelper(context);
            db = help.getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            ArrayList<MoneyTableBean> moneyTableBeans = new ArrayList<>();
            while (cursor.moveToNext()) {
                MoneyTableBean moneyTableBean=new MoneyTableBean();
                moneyTableBean.setBlockid(cursor.getString(cursor.getColumnIndex("blockid")));
                moneyTableBean.setContract_address(cursor.getString(cursor.getColumnIndex("contract_address")));
                moneyTableBean.setCoin_logo(cursor.getString(cursor.getColumnIndex("coin_logo")));
                moneyTableBean.setCoin_small_logo(cursor.getInt(cursor.getColumnIndex("coin_small_logo")));
                moneyTableBean.setCoin_name(cursor.getString(cursor.getColumnIndex("coin_name")));
                moneyTableBean.setCoin_short_name(cursor.getString(cursor.getColumnIndex("coin_short_name")));
                moneyTableBean.setCoinbase_id(cursor.getString(cursor.getColumnIndex("coinbase_id")));
                moneyTableBean.setIs_show(cursor.getString(cursor.getColumnIndex("is_show")));
                // Totals go into total_num and total_balance, while coin_number and coin_balance
                // stay unset, so users of this list must read the totals.
                moneyTableBean.setTotal_num(cursor.getDouble(cursor.getColumnIndex("total_number")));
                moneyTableBean.setTotal_balance(cursor.getDouble(cursor.getColumnIndex("total_balance")));
                moneyTableBeans.add(moneyTableBean);
            }
            // An empty table gives an empty list; the null at the end is reached only when the
            // query or row mapping throws.
            return moneyTableBeans;
        } catch (Exception e) {
            L.e(e.toString() + "liming");
        } finally {
            try {
                cursor.close();
                db.close();
                help.close();
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * 插入数据
     * @param walletTableBeans
     * @param context
     */
    public static void insertWalletTable(ArrayList<WalletTableBean> walletTableBeans, Context context) {
        // Same transactional insert as createWalletTable: one walletTable row per bean, stamped
        // with the current uid, all committed together at endTransaction.
        SqliteDBHelper help = null;
        SQLiteDatabase db = null;
        try {
            help = new SqliteDBHelper(context);
            db = help.getWritableDatabase();
            db.beginTransaction();
            //开始组装第一条数据
            for (int k = 0; k < walletTableBeans.size(); k++) {
                ContentValues cv = new ContentValues();
                cv.put("address", walletTableBeans.get(k).getAddress());
                cv.put("blockid", walletTableBeans.get(k).getBlockid());
                cv.put("wallet_name", walletTableBeans.get(k).getWallet_name());
                cv.put("type", walletTableBeans.get(k).getType());
                cv.put("content", walletTableBeans.get(k).getContent());
                cv.put("create_type", walletTableBeans.get(k).getCreate_type());
                cv.put("uid", App.getInstance().getId());
                // No _id is put here; after the commit the row's _id can be found with getWalletId
                // by address.
                db.insert("walletTable", "", cv);
            }
            //设置事务标志为成功，当结束事务时就会提交事务
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            L.e(e.toString() + "liming  e.printStackTrace();");
        } finally {
            try {
                //结束事务
                db.endTransaction();
                db.close();
                help.close();
            } catch (Exception e) {
                L.e(e.toString() + "liming");
            }
        }
    }

    /**
     * 插入 money 表数据
     * @param context
     * @param moneyTableBeans
     */
    public static void insertMoneyTable(Context context, ArrayList<MoneyTableBean> moneyTableBeans) {
        // Writes one moneyTable row per bean, stamped with the current uid, in a single
        // transaction; it matches createMoneyTable apart from parameter order.
        SqliteDBHelper help = null;
        SQLiteDatabase db = null;
        try {
            help = new SqliteDBHelper(context);
            db = help.getWritableDatabase();
            db.beginTransaction();
            //开始组装第一条数据
            for (int k = 0; k < moneyTableBeans.size(); k++) {
                ContentValues cv = new ContentValues();
                // wallet_id links the row to walletTable._id; getConnectMoneyTable uses it to
                // attach wallet details, and delMoneyBean deletes by it.
                cv.put("wallet_id", moneyTableBeans.get(k).getWallet_id());
                cv.put("blockid", moneyTableBeans.get(k).getBlockid());
                cv.put("coin_number", moneyTableBeans.get(k).getCoin_number());
                cv.put("coin_balance", moneyTableBeans.get(k).getCoin_balance());
                cv.put("contract_address", moneyTableBeans.get(k).getContract_address());
                cv.put("coin_logo", moneyTableBeans.get(k).getCoin_logo());
                cv.put("coin_small_logo", moneyTableBeans.get(k).getCoin_small_logo());
                cv.put("coin_name", moneyTableBeans.get(k).getCoin_name());
                cv.put("coin_short_name", moneyTableBeans.get(k).getCoin_short_name());
                cv.put("is_show", moneyTableBeans.get(k).getIs_show());
                cv.put("coinbase_id", moneyTableBeans.get(k).getCoinbase_id());
                cv.put("uid", App.getInstance().getId());
                db.insert("moneyTable", "", cv);
            }
            //设置事务标志为成功，当结束事务时就会提交事务
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            L.e(e.toString() + "liming  e.printStackTrace();");
        } finally {
            try {
                //结束事务
                db.endTransaction();
                db.close();
                help.close();
            } catch (Exception e) {
                L.e(e.toString() + "liming");
            }
        }
    }

    /**
     * 删除
     * @param WalletId
     * @param context
     */
    public static void delWalletBean(int WalletId, Context context) {
        // Deletes the wallet row by _id alone, with no uid condition, and leaves its moneyTable
        // rows in place; delMoneyBean with the same id removes those.
        String sql = "DELETE FROM walletTable where _id = '" + WalletId + "'";
        SqliteDBHelper help = null;
        SQLiteDatabase db = null;
        try {

            help = new SqliteDBHelper(context);
            db = help.getWritableDatabase();
            // Errors are dropped without logging, so the caller cannot tell whether a row was
            // removed.
            db.execSQL(sql);
        } catch (Exception e) {
        } finally {
            try {
                db.close();
                help.close();
            } catch (Exception e) {
                L.e(e.toString());
            }
        }
    }

    /**
     * 删除moneyTable
     * @param WalletId
     * @param context
     */
    public static void delMoneyBean(int WalletId, Context context) {
        // Removes every holding whose wallet_id equals the given id, whatever its uid; for id 4,
        // all money rows linked to wallet 4 go.
        String sql = "DELETE FROM moneyTable where wallet_id = '" + WalletId + "'";
        SqliteDBHelper help = null;
        SQLiteDatabase db = null;
        try {
            help = new SqliteDBHelper(context);
            db = help.getWritableDatabase();
            db.execSQL(sql);
        } catch (Exception e) {
        } finally {
            try {
                db.close();
                help.close();
            } catch (Exception e) {
                L.e(e.toString());
            }
        }
    }

    /**
     * 修改对应的 is_show
     * @param context
     * @param id
     * @param isshow
     */
    public static void updateMoneyTableIsshow(Context context, String id, String isshow) {
        // Sets is_show on every holding of the current uid with this coinbase_id, across all
        // wallets: with coinbase_id 7 held in two wallets, both rows change.
        SqliteDBHelper help = null;
        SQLiteDatabase db = null;
        try {
            help = new SqliteDBHelper(context);
            db = help.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("is_show", isshow);
            // The count of changed rows that update returns is ignored, so a coinbase_id with no
            // rows changes nothing and gives no sign of it.
            db.update("moneyTable", values, "coinbase_id=? and uid =?", new String[]{id, "" + App.getInstance().getId()+""});
        } catch (Exception e) {
            L.e("li  updateMoneyTableIsshow" + e.toString());
        } finally {
            try {
                db.close();
                help.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 得到最后一个新增的数据
     * @param context
     * @return
     */
    public static int getLastId(Context context) {
        // Returns the largest _id in walletTable, which is that of the newest wallet, or -1 on
        // failure.
        int id = -1;
        // No uid filter is applied, so the maximum is taken over rows of every uid.
        SqliteDBHelper dbHelp = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            dbHelp = new SqliteDBHelper(context);
            db = dbHelp.getReadableDatabase();
            // The aggregate always returns one row. With an empty walletTable its value is NULL,
            // and 0 is returned.
            cursor = db.rawQuery("select max(_id) from walletTable", null);
            if(cursor.moveToFirst()){
                id = cursor.getInt(0);//取得ID
            }
            return id;
        } catch (Exception e) {
            L.e(e.toString() + "liming");
        } finally {
            try {
                cursor.close();
                db.close();
                dbHelp.close();
            } catch (Exception e) {

            }
        }
        // Reached only after an exception, since the try returns on every other path.
        return -1;
    }

    /**
     * 修改标识组
     * @param table
     * @param id
     * @param columns
     * @param values
     * @param context
     */
    public static void updateIconType(String table, int id, String columns, String values, Context context) {
        // Writes one text value into the named column of the row with this _id in the named table,
        // limited to the current uid; table and column names are used as given. Example:
        // updateIconType("walletTable", 3, "wallet_name", "Main", ctx) renames wallet 3.
        SqliteDBHelper help = null;
        SQLiteDatabase db = null;
        try {
            help = new SqliteDBHelper(context);
            db = help.getWritableDatabase();
            ContentValues value = new ContentValues();
            value.put(columns, values);
            // The target table must have both _id and uid columns, otherwise update throws and the
            // exception is discarded.
            db.update(table, value, "_id=? and uid =?", new String[]{id + "", ""+App.getInstance().getId()+""});
        } catch (Exception e) {
        } finally {
            try {
                db.close();
                help.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * 通过userId删除所有的wallet数据
     * @param context
     */
    public static void deleteAllWalletType(Context context) {
        // Removes every wallet row of the current uid; their holdings are cleared separately by
        // deleteAllMoneyType.
        String sql = "delete from walletTable where uid = '"+App.getInstance().getId()+"'";
        SqliteDBHelper help = null;
        SQLiteDatabase db = null;
        try {
            help = new SqliteDBHelper(context);
            db = help.getWritableDatabase();
            db.execSQL(sql);
        } catch (Exception e) {
        } finally {
            try {
                db.close();
                help.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 通过userid删除所有的money数据
     * @param context
     */
    public static void deleteAllMoneyType(Context context) {
        String uid = "" + App.getInstance().getId();
        // Only the current uid's holdings are removed; rows stored under other uids stay.
        String sql = "delete from moneyTable where uid = '"+App.getInstance().getId()+"'";
        SqliteDBHelper help = null;
        SQLiteDatabase db = null;
        try {
            help = new SqliteDBHelper(context);
            db = help.getWritableDatabase();
            db.execSQL(sql);
        } catch (Exception e) {
        } finally {
            try {
                db.close();
                help.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 创建 通讯录 Table
     * @param addressbeans
     * @param context
     */
    public static void createContactAddress(List<ContactAddressBean> addressbeans, Context context) {
        // Inserts one contact_address_table row per bean in one transaction, stamped with the
        // current uid; it does the same as insertContactAddress and creates no table.
        SqliteDBHelper help = null;
        SQLiteDatabase db = null;
        try {
            help = new SqliteDBHelper(context);
            db = help.getWritableDatabase();
            db.beginTransaction();
            for (int k = 0; k < addressbeans.size(); k++) {
                ContentValues cv = new ContentValues();
                cv.put("name", addressbeans.get(k).getName());
                cv.put("address", addressbeans.get(k).getAddress());
                cv.put("coinbase_id", addressbeans.get(k).getCoinbase_id());
                cv.put("remarks", addressbeans.get(k).getRemarks());
                cv.put("uid", App.getInstance().getId());
                db.insert("contact_address_table", "", cv);
            }
            //设置事务标志为成功，当结束事务时就会提交事务
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The failure is only printed as a stack trace, not sent to L, and the transaction
            // rolls back in finally.
            e.printStackTrace();
        } finally {
            try {
                //结束事务
                db.endTransaction();
                db.close();
                help.close();
            } catch (Exception e) {
                L.e(e.toString() + "liming");
            }
        }
    }

    /**
     * 插入 contact值
     * @param list
     * @param context
     */
    public static void insertContactAddress(List<ContactAddressBean> list, Context context) {
        // Same transactional insert as createContactAddress; no duplicate check is made, so
        // inserting the same address twice stores two rows.
        SqliteDBHelper help = null;
        SQLiteDatabase db = null;
        try {
            help = new SqliteDBHelper(context);
            db = help.getWritableDatabase();
            db.beginTransaction();
            //开始组装第一条数据
            for (int k = 0; k < list.size(); k++) {
                ContentValues cv = new ContentValues();
                cv.put("name", list.get(k).getName());
                cv.put("address", list.get(k).getAddress());
                cv.put("coinbase_id", list.get(k).getCoinbase_id());
                cv.put("remarks", list.get(k).getRemarks());
                cv.put("uid", App.getInstance().getId());
                db.insert("contact_address_table", "", cv);
            }
            //设置事务标志为成功，当结束事务时就会提交事务
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                //结束事务
                db.endTransaction();
                db.close();
                help.close();
            } catch (Exception e) {
                L.e(e.toString() + "liming");
            }
        }
    }


    /**
     * 得到所有通讯录数据
     * @param context
     * @return
     */
    public static ArrayList<ContactAddressBean> getContactAddressTable(Context context) {
        // Reads the current uid's contacts; null on failure, empty list when there are none.
        String sql = "select * from contact_address_table where uid = '"+App.getInstance().getId()+"'";
        SqliteDBHelper help = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<ContactAddressBean> contactAddressBeans = new ArrayList<>();
        try {
            help = new SqliteDBHelper(context);
            db = help.getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                ContactAddressBean contactAddressBean = new ContactAddressBean();
                contactAddressBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                contactAddressBean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                contactAddressBean.setRemarks(cursor.getString(cursor.getColumnIndex("remarks")));
                // coinbase_id is read back as an int, so a value stored as non-numeric text
                // converts to 0.
                contactAddressBean.setCoinbase_id(cursor.getInt(cursor.getColumnIndex("coinbase_id")));
                contactAddressBeans.add(contactAddressBean);
            }
            return contactAddressBeans;
        } catch (Exception e) {
            L.e(e.toString() + "liming");
        } finally {
            try {
                cursor.close();
                db.close();
                help.close();
            } catch (Exception e) {
            }
        }
        return null;
    }


    /**
     * 查询表是否存在
     * @param context
     * @param tablename
     * @return
     */
    public static boolean isNameExit(Context context,String tablename){
        // Returns true only when a table with exactly this name exists and holds at least one row;
        // an existing empty table gives false, as does any error.
        boolean isExist = false;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        SqliteDBHelper help = null;

        try{
            help = new SqliteDBHelper(context);
            db = help.getWritableDatabase();
            // Lists all table names from sqlite_master and compares each with equals, so the match
            // is case-sensitive even though SQLite table names are not.
            String sql = "select name from sqlite_master where type='table' ";
            cursor = db.rawQuery(sql, null);
            while(cursor.moveToNext()){
                String name = cursor.getString(0);
                if(name.equals(tablename)){
                    isExist = true;
                }
                // Every table name is logged, not only the match.
                L.e("name___________"+name);
            }

            if(!isExist){
                return false;
            }

            //检测表中的数据
            cursor.close();
            // The first cursor was closed before this reassignment, so finally closes only the
            // second one; getCount then reports how many rows the table holds.
            cursor = db.query(tablename, null, null, null, null, null, null);
            // Example: a table with 3 rows returns true here; with 0 rows control falls through to
            // return false.
            if(cursor.getCount()>0){
                return true;
            }
        }
        catch(Exception e){
            L.e(e.toString());
        } finally {
            try {
                cursor.close();
                db.close();
                help.close();
            } catch (Exception e) {
            }
        }
        return false;
    }

}
