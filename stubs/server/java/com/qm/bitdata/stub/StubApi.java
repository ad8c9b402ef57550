package com.qm.bitdata.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.qm.bitdata.stub.StubServer.Reply;
import com.qm.bitdata.stub.StubServer.Request;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.IntToDoubleFunction;

/**
 * The answers of the stand-in server that keep state, per account: register and log in (the token
 * it returns is what later requests carry, in "Authorization: Bearer ..." or a "token" parameter),
 * profile and passwords, the watchlist, orders on the in-house exchange with the balances they
 * move, transfers between accounts and their records, withdrawals, the address book, payment
 * methods, portfolio records, OTC orders, savings (DCB) orders, red packets and uploaded files;
 * it also makes each savings product's manual and each research report (PDFs). Everything else
 * comes from the data files ({@link StubData}). A new account starts with a demo balance
 * ({@link #START_BALANCE}) on its spot account so that the trading and transfer screens have
 * something to move. Paths needing an account answer code 20106 (log in) without a valid token.
 */
final class StubApi {

    /** Demo balance of a new account's spot account: coin id and amount. */
    static final Map<Integer, Double> START_BALANCE = new LinkedHashMap<>();

    static {
        START_BALANCE.put(Market.USDT, 10000.0);
        START_BALANCE.put(1, 0.5);
        START_BALANCE.put(2, 5.0);
    }

    /** The exchanges a new account (and a guest) has chosen: Huobi (4) and Binance (2). */
    static final List<Integer> START_EXCHANGES = Arrays.asList(4, 2);

    private interface Handler {
        Reply handle(Request r, User u);
    }

    private static final class Route {
        final String verb;
        final String[] path;
        final boolean needsUser;
        final Handler handler;

        Route(String verb, String path, boolean needsUser, Handler handler) {
            this.verb = verb;
            this.path = path.split("/");
            this.needsUser = needsUser;
            this.handler = handler;
        }

        boolean matches(String verb, String[] segments) {
            if (!this.verb.equals(verb) || segments.length != path.length) return false;
            for (int i = 0; i < path.length; i++) {
                if (!path[i].equals("*") && !path[i].equals(segments[i])) return false;
            }
            return true;
        }
    }

    /** One account and everything the server keeps for it. */
    private static final class User {
        int id;
        String username;
        String password;
        int type;
        String phone = "";
        String email = "";
        String nickname;
        String avatar = "";
        String fundPassword = "";
        int kycLevel = 1;
        /** The partner level (partner/account/get-assets-info role_level). */
        int roleLevel = 1;
        /** -1 not submitted, 0 under review, 1 passed, 2 refused. */
        int kycStatus = -1;
        String realName = "";
        String idCard = "";
        int googleAuth = 0;
        /** The authenticator secret (Base32), made when the user asks for it. */
        String googleSecret = "";
        String inviteCode;
        /** Who invited this account (the invite code it registered with), null if none; when it registered (epoch seconds). */
        User inviter;
        long registeredAt;
        /** The price of one BDT in a coin (coin id to price) last quoted by partner/account/exchange-bdt-pre. */
        final Map<Integer, String> bdtQuotes = new HashMap<>();
        /** account ("spot", "otc", "community", "fusion", "partner") to coin id to {available, frozen}. */
        final Map<String, Map<Integer, double[]>> balances = new HashMap<>();
        final Set<String> watchPairs = new LinkedHashSet<>();
        final Set<Integer> watchCoins = new LinkedHashSet<>();
        final Set<Integer> exchanges = new LinkedHashSet<>();
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> records = new ArrayList<>();
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> payments = new ArrayList<>();
        final List<JsonObject> inOut = new ArrayList<>();
        final List<JsonObject> otcOrders = new ArrayList<>();
        final List<JsonObject> dcbOrders = new ArrayList<>();
        /** The income paid to the savings orders (dcb/account/income-records rows), newest first. */
        final List<JsonObject> dcbIncomes = new ArrayList<>();
        /** Hash-rate and mining orders (partner/order/detail form: the product with its "order"). */
        final List<JsonObject> partnerOrders = new ArrayList<>();
        /** The partner account's records (partner/account/get-asset-records), newest first. */
        final List<JsonObject> partnerRecords = new ArrayList<>();
        final List<JsonObject> redPackets = new ArrayList<>();
        final List<JsonObject> alarms = new ArrayList<>();
        /** Price alerts on the whole: 0 on, 1 off (alarm/close). */
        int alarmPush = 0;
        /** Push settings of alarm/state (AllStatusModle). */
        final JsonObject pushState = pushDefaults();
        boolean autoTrade;
        String walletAddress = "";
        /** Candy tasks done: task type to the day ("yyyy-MM-dd") it was last done. */
        final Map<Integer, String> tasksDone = new HashMap<>();
        double candy;
        final List<JsonObject> taskHistory = new ArrayList<>();

        double[] balance(String account, int coin) {
            return balances.computeIfAbsent(account, k -> new LinkedHashMap<>()).computeIfAbsent(coin, k -> new double[2]);
        }
    }

    private final StubServer server;
    private final StubData data;
    private final Market market;
    /** The wallets' block chains (wallet/* paths). */
    final Chains chains;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    /** "user id:exchange id" to the {api key, secret} that trade/exchange/{id}/auth hands out. */
    private final Map<String, String[]> exchangeKeys = new HashMap<>();
    /** Service tokens (after a code or authenticator check) to the account they were given to. */
    private final Map<String, User> serviceTokens = new HashMap<>();
    /** The files posted to system/upload, by the path that serves them back ("upload/7.png"). */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private int nextUserId = 10001;
    private int nextId = 1;

    StubApi(StubServer server, StubData data, Market market) {
        this.server = server;
        this.data = data;
        this.market = market;

        on("GET", "system/get-domain-list", false, this::domainList);
        on("POST", "system/upload", false, this::upload);

        // accounts
        on("POST", "user/send-captcha", false, this::sendCaptcha);
        on("POST", "user/check-captcha", false, this::checkCaptcha);
        on("POST", "captcha/check", false, (r, u) -> captchaOk(r.param("username"), r.param("captcha"))
                ? Reply.ok(new JsonPrimitive("")) : Reply.fail(20002, "Wrong verification code"));
        on("POST", "user/reg", false, this::register);
        on("POST", "user/login", false, this::login);
        on("POST", "user/renewal", true, (r, u) -> Reply.ok(loginJson(u, session(u))));
        on("GET", "user/info", true, (r, u) -> Reply.ok(loginJson(u, tokenOf(r))));
        on("GET", "account/user/login", true, (r, u) -> Reply.ok(obj("token", session(u))));
        on("POST", "user/logout", false, this::logout);
        on("POST", "user/edit", true, this::editUser);
        on("POST", "user/change-pwd", true, this::changePassword);
        on("POST", "user/reset-pwd", false, this::resetPassword);
        on("POST", "user/edit-fund-pwd", true, this::editFundPassword);
        on("GET", "user/check-old-password", true,
                (r, u) -> u.password.equals(r.param("password_old")) ? Reply.ok(null) : Reply.fail(20001, "Wrong password"));
        on("GET", "user/check-old-fund-password", true,
                (r, u) -> !u.fundPassword.isEmpty() && u.fundPassword.equals(r.param("old_fund_password"))
                        ? Reply.ok(null) : Reply.fail(20001, "Wrong fund password"));
        on("POST", "user/bind-phone", true, this::bindPhone);
        on("POST", "user/bind-email", true, this::bindEmail);
        on("GET", "user/info/state", true, (r, u) -> Reply.ok(kycJson(u)));
        on("POST", "user/info/create", true, this::submitKyc);
        on("GET", "user/get-google-secret", true, this::googleSecret);
        on("POST", "user/bind-google-auth", true, this::bindGoogle);
        on("POST", "user/un-bind-google-auth", true, this::unbindGoogle);
        on("POST", "user/check-google-captcha", true, this::checkGoogle);
        on("GET", "account/user/close-check", true, (r, u) -> Reply.ok(closeCheck(u)));
        on("POST", "account/user/close", true, this::closeAccount);
        on("POST", "user/info/check-face-baidu", true, (r, u) -> {
            u.kycLevel = Math.max(u.kycLevel, 3);
            return Reply.ok("Face check passed", null);
        });

        // watchlist
        on("POST", "coin/optional", true, this::toggleOption);
        on("POST", "coin/optional/batch", true, this::batchOption);
        on("GET", "coinpair/optional", false, this::watchPairs);
        on("POST", "market/search/coinpair", false, this::searchPairs);
        on("POST", "market/search/coin", false, this::searchCoins);
        on("GET", "market/search", false, this::search);
        on("GET", "coin/optional", false, this::watchCoins);
        on("GET", "exchange/optional", false, this::watchExchanges);
        on("POST", "exchange/optional", true, this::editExchanges);
        on("PUT", "exchange/optional/*", true, this::toggleExchange);
        on("GET", "exchange/*/info", false, this::exchangeInfo);
        on("GET", "exchange/*/market", false, this::exchangeMarket);
        on("GET", "exchange/*/quote", false, this::exchangeQuoteCoins);
        on("GET", "exchange", false, this::exchangeList);
        on("GET", "market/exchange", false, this::exchangeList);
        on("GET", "rank/exchange", false, this::exchangeList);
        on("GET", "exchange/global/all", false, this::globalExchanges);
        on("GET", "home/quick-preview", false, this::quickPreview);
        on("GET", "home/indices/info", false, this::indexInfo);
        on("GET", "home/indices/index", false, this::indexLine);

        // market answers that depend on the pair asked for
        on("GET", "superex/exchange/symbol-detail", false, this::symbolDetail);
        on("GET", "coin/*/kline", false, this::kline);
        on("GET", "coin/*/kline/spread", false, this::spreadLine);
        on("GET", "coin/*/quote", false, this::coinPairs);
        on("GET", "trade/exchange/*/time", false, (r, u) -> {
            JsonObject o = obj("serverTime", System.currentTimeMillis());
            o.addProperty("serverTime_view", time(System.currentTimeMillis() / 1000));
            return Reply.ok(o);
        });
        on("GET", "future/*/kline", false, this::kline);
        on("GET", "coin/*/info", false, this::coinInfo);
        on("GET", "coin/*/easy-spec", false, this::easySpec);
        on("GET", "future/*/easy-spec", false, this::easySpec);
        on("GET", "coin/*/exchange/quote", false, this::coinQuotes);
        on("GET", "coin/*/trade/big", false, this::bigOrders);
        on("GET", "coin/*/trade/detail", false, this::trades);
        on("GET", "future/*/trade/detail", false, this::trades);
        on("GET", "coin/*/trade/order", false, this::orderBook);
        on("GET", "future/*/trade/order", false, this::orderBook);
        on("GET", "future/exchange/*/list", false, this::contracts);
        on("GET", "future/*/info", false, this::contractInfo);
        on("GET", "future/*/f10/base-info", false, this::contractBasics);
        on("GET", "future/*/trade/big", false, this::contractBigTrades);
        on("GET", "coin/*/fund/index", false, this::coinFunds);
        on("GET", "coin/*/fund/list", false, this::coinFundDays);
        on("GET", "coin/carry-tool", false, this::carryTool);
        on("GET", "v2/home/index", false, this::homeIndex);
        on("GET", "coin/*/f10/base-info", false, this::coinBasics);
        on("GET", "coin/*/f10/calc-power-new", false, this::hashPower);
        on("GET", "coin/*/f10/positions-new", false, this::holders);
        on("GET", "coin/*/f10/assignment-new", false, this::mainForce);
        on("GET", "coin/*/f10/get-address-txns", false, this::mainForceTransfers);
        on("GET", "coin/*/f10/inout-flow-new", false, this::inOutFlow);
        on("GET", "coin/*/f10/code-commits", false, this::codeCommits);
        on("GET", "coin/*/f10/code-commits/popularity", false, this::codeInterest);
        on("GET", "coin/*/f10/code-commits/search", false, this::codeInterest);
        on("GET", "news/coin", false, this::coinNews);
        on("GET", "coin/category/*/coin", false, (r, u) -> Reply.ok(array(page(categoryCoins(r), r))));
        on("GET", "coin/category/*/info", false, this::categoryInfo);
        on("GET", "exchange/*/twitter", false, (r, u) -> ofExchange(r, "exchange/_/twitter"));
        on("GET", "exchange/*/notice", false, (r, u) -> ofExchange(r, "exchange/_/notice"));
        on("GET", "rank/new-coin", false, this::newCoins);
        on("GET", "rank/new-coin/*", false, (r, u) -> {
            JsonObject row = rowOf("rank/new-coin", "coinbase_id", r.path.split("/")[2]);
            return row == null ? Reply.fail(404, "No such new coin") : Reply.ok(newCoin(r, row));
        });
        on("GET", "news/flash/info", false, (r, u) -> {
            JsonObject row = rowOf("news/list[type=flash]", "id", r.param("id"));
            return row == null ? Reply.fail(404, "No such flash") : Reply.ok(row);
        });
        on("GET", "coin/rate/*", false, this::coinRatings);

        // in-house exchange: orders and balances
        on("POST", "superex/exchange/place-order", true, (r, u) -> placeOrder(r, u, "spot"));
        on("GET", "superex/exchange/order-list", true, (r, u) -> orderList(r, u, "spot"));
        on("POST", "superex/exchange/cancel-order", true, (r, u) -> cancelOrder(r, u, "spot"));
        on("GET", "superex/assets/spot-balance", true, (r, u) -> spotBalance(r, u, "spot"));
        on("GET", "superex/assets/get-assets-list", true, (r, u) -> Reply.ok(assetList(r, u, "spot")));
        on("GET", "superex/assets/get-assets-info", true, (r, u) -> Reply.ok(assetsTotal(r, u, "spot")));
        // the fusion ("super coin-coin") account trades the same way on its own balances
        on("GET", "superex/fusion-exchange/symbol-detail", false, this::symbolDetail);
        on("POST", "superex/fusion-exchange/place-order", true, (r, u) -> placeOrder(r, u, "fusion"));
        on("GET", "superex/fusion-exchange/order-list", true, (r, u) -> orderList(r, u, "fusion"));
        on("POST", "superex/fusion-exchange/cancel-order", true, (r, u) -> cancelOrder(r, u, "fusion"));
        on("GET", "superex/fusion-exchange/spot-balance", true, (r, u) -> spotBalance(r, u, "fusion"));
        on("POST", "superex/fusion-exchange/place-tp-order", true, (r, u) -> takeProfit(u, r.param("order_id")));
        on("POST", "superex/fusion-exchange/batch-place-tp-order", true, (r, u) -> takeProfit(u, ""));
        on("GET", "superex/fusion/get-assets-list", true, (r, u) -> Reply.ok(assetList(r, u, "fusion")));
        on("GET", "superex/fusion/get-assets-info", true, (r, u) -> Reply.ok(assetsTotal(r, u, "fusion")));
        on("GET", "superex/fusion/get-asset-records", true, (r, u) -> assetRecords(r, u, "fusion"));
        on("GET", "account/index", true, (r, u) -> Reply.ok(assetsTotal(r, u, null)));

        // transfers, withdrawals, records
        on("GET", "account/user/balance", true, this::transferBalances);
        // V1: orders on the user's own exchange account, sent with the key's signed params.
        on("GET", "trade/exchange/*/base-info", false, this::v1BaseInfo);
        on("GET", "v2/trade/exchange/quote", false, this::v1Quotes);
        on("POST", "trade/exchange/balance-last", true, this::v1Balance);
        on("POST", "trade/exchange/*/place-order", true, (r, u) -> placeOrder(r, u, v1Account(r.path.split("/")[2], u)));
        on("GET", "trade/exchange/*/orders", true, (r, u) -> orderList(r, u, v1Account(r.path.split("/")[2], u)));
        on("POST", "trade/exchange/*/cancel-order", true, (r, u) -> cancelOrder(r, u, v1Account(r.path.split("/")[2], u)));
        on("POST", "trade/exchange/*/auth", true, this::exchangeAuth);
        on("POST", "superex/assets/out", true, this::transfer);
        on("GET", "superex/assets/get-asset-records", true, (r, u) -> assetRecords(r, u, "spot"));
        on("POST", "superex/assets/extract-create", true, this::withdraw);
        on("POST", "superex/assets/extract-create-continue", true, this::withdraw);
        on("POST", "superex/assets/extract-internal", true, this::withdrawInternal);
        on("POST", "superex/assets/extract-cancel", true, this::cancelWithdraw);
        on("GET", "superex/assets/get-coin-info", true, this::coinChains);
        on("GET", "superex/assets/get-recharge-records", true, (r, u) -> Reply.ok(filter(u.records, "type", "1", "coinbase_id", r.param("coin_id"))));

        // address book
        on("GET", "account/address", true, (r, u) -> Reply.ok(filter(u.addresses, "coinbase_id", r.param("coinbase_id"))));
        on("POST", "account/address/create", true, this::addAddress);
        on("POST", "account/address/delete", true, this::deleteAddress);

        // receive-money methods
        on("GET", "user/payment", true, (r, u) -> Reply.ok(array(u.payments)));
        on("POST", "user/payment", true, this::addPayment);
        on("POST", "user/payment/cancel", true, this::removePayment);
        on("POST", "user/payment/*", true, this::editPayment);

        // portfolio records
        on("POST", "trade/user", true, this::addInOut);
        on("GET", "trade/user", true, this::listInOut);
        on("GET", "trade/exchange/list", false, this::keyExchanges);
        on("POST", "trade/exchange/*/accounts", true, this::keyAccounts);
        on("POST", "trade/exchange/balance", true, this::keyBalance);
        on("GET", "trade/exchange/info", true, this::keyInfo);
        on("GET", "trade/exchange/balance/chart", true, this::keyChart);
        on("GET", "trade/exchange/*/delete", true, (r, u) -> {
            u.balances.keySet().removeAll(keyAccounts(u, r.path.split("/")[2], r.param("account_id")));
            return Reply.ok("Deleted", null);
        });
        on("POST", "trade/user/*/delete", true, this::deleteInOut);

        // OTC orders
        on("GET", "otc/category", false, this::otcCategory);
        on("POST", "otc/pay", true, (r, u) -> otcOrder(r, u, "buy"));
        on("POST", "otc/sell/pay", true, (r, u) -> otcOrder(r, u, "sell"));
        on("POST", "otc/pay/state", true, (r, u) -> otcPayWays(r, u, "buy"));
        on("POST", "otc/sell/state", true, (r, u) -> otcPayWays(r, u, "sell"));
        on("GET", "otc/order/list", true, this::otcList);
        on("GET", "otc/status", true, (r, u) -> withOtc(r, u, null));
        on("POST", "otc/order/success", true, (r, u) -> withOtc(r, u, "2"));
        on("POST", "otc/order/cancel", true, (r, u) -> withOtc(r, u, "4"));
        on("POST", "otc/order/appeal", true, (r, u) -> withOtc(r, u, "3"));
        on("POST", "otc/order/cancel-appeal", true, (r, u) -> withOtc(r, u, "2"));
        on("POST", "otc/sell/order/success", true, (r, u) -> withOtc(r, u, "1"));
        on("POST", "otc/sell/order/appeal", true, (r, u) -> withOtc(r, u, "3"));
        on("POST", "otc/sell/order/cancel-appeal", true, (r, u) -> withOtc(r, u, "2"));

        // savings (DCB)
        on("GET", "dcb/product/detail", false, (r, u) -> {
            JsonObject p = dcbProduct(r.param("product_id"));
            return p == null ? Reply.fail(404, "No such product") : Reply.ok(p);
        });
        on("GET", "dcb/product/list", false, this::dcbProducts);
        on("POST", "dcb/product/place-order", true, this::dcbOrder);
        on("GET", "dcb/account/pay-records", true, (r, u) -> Reply.ok(array(page(ofCoin(u.dcbOrders, r), r))));
        on("GET", "dcb/account/income-records", true, (r, u) -> Reply.ok(array(page(ofCoin(u.dcbIncomes, r), r))));
        on("GET", "dcb/account/redeem-records", true, this::dcbRedeemRecords);
        on("GET", "dcb/account/get-assets-info", true, this::dcbAssets);
        on("GET", "dcb/order/list", true, (r, u) -> Reply.ok(array(u.dcbOrders)));
        on("GET", "dcb/order/detail", true, this::dcbOrderDetail);
        on("POST", "dcb/order/modify-automatic-survival", true, this::dcbAutoRenew);
        on("POST", "dcb/order/transfer-out-income", true, this::dcbTransferOutIncome);
        on("GET", "partner/product/list", false, this::partnerProducts);
        on("GET", "partner/product/detail", false, (r, u) -> {
            JsonObject p = partnerProduct(r.param("product_id"));
            return p == null ? Reply.fail(404, "No such product") : Reply.ok(p);
        });
        on("POST", "partner/product/pre-place-order", true, this::prePlaceOrder);
        on("POST", "partner/product/place-order", true, this::partnerPlaceOrder);
        on("GET", "partner/order/detail", true, (r, u) -> {
            JsonObject o = partnerOrder(u, r.param("order_id"));
            return o == null ? Reply.fail(404, "No such order") : Reply.ok(withIncome(o));
        });
        on("POST", "partner/product/pay", true, this::partnerPay);
        on("POST", "partner/product/cancel-order", true, this::partnerCancel);
        on("GET", "partner/product/fund-rate", false, this::fundRate);
        on("GET", "partner/order/get-face-token", true, (r, u) -> partnerOrder(u, r.param("order_id")) == null
                ? Reply.fail(404, "No such order") : Reply.ok(data.find(r.verb, r.path, r.params)));
        on("GET", "partner/order/list", true, this::partnerOrderList);
        on("GET", "partner/order/miner-bills", true, this::minerBills);
        on("GET", "partner/order/miner-outputs", true, this::minerOutputs);
        on("POST", "partner/order/pay-miner-bill", true, this::payMinerBill);
        on("GET", "partner/account/get-assets-info", true, this::partnerAssets);
        on("GET", "partner/account/my-grade-new", true, this::partnerLevels);
        on("GET", "partner/account/get-asset-records", true, this::partnerRecords);
        on("GET", "partner/account/coin-balance", true, (r, u) -> Reply.ok(obj("balance", num(u.balance("partner", toInt(r.param("coin_id")))[0]))));
        on("POST", "partner/account/exchange-bdt-pre", true, this::exchangeBdtPre);
        on("POST", "partner/account/exchange-bdt", true, this::exchangeBdt);

        // red packets
        on("GET", "redpacket/index/get-my-info", true, this::redPacketConfig);
        on("GET", "redpacket/index/send-packet", true, this::sendRedPacket);
        on("GET", "redpacket/index/get-user-red-packet-info", true, this::redPacketInfo);
        on("GET", "redpacket/index/get-my-red-packet", true, (r, u) -> Reply.ok(filter(u.redPackets, "kind", r.param("type"))));

        // price alerts
        on("POST", "alarm/edit", true, this::editAlarm);
        on("GET", "coin/optional/list", true, this::alarmList);

        // wallet: the BTC (with Omni USDT) and ETH chains; fees and the coin list are data files
        chains = new Chains(server.url());
        on("POST", "wallet/user/reg", true, (r, u) -> chains.register(r, u.id));
        on("POST", "wallet/user/delete", true, (r, u) -> chains.unregister(r, u.id));
        on("POST", "wallet/chain/balance", false, (r, u) -> chains.balances(r));
        on("POST", "wallet/eth/token-list", false, (r, u) -> chains.tokenList(r));
        on("POST", "wallet/chain/get-balance", false, (r, u) -> chains.balance(r));
        on("GET", "wallet/chain/transaction/list", false, (r, u) -> chains.transactions(r));
        on("POST", "wallet/eth/send", false, (r, u) -> chains.ethSend(r));
        on("POST", "wallet/btc/send", false, (r, u) -> chains.btcSend(r, false));
        on("POST", "wallet/omni/send", false, (r, u) -> chains.btcSend(r, true));
        on("GET", "wallet/*/*/status", false, (r, u) -> chains.status(r));
        on("GET", "alarm/delete", true, (r, u) -> {
            u.alarms.removeIf(o -> intOf(o, "exchange_id") == toInt(r.param("exchange_id"))
                    && intOf(o, "coinbase_id") == toInt(r.param("coinbase_id")) && intOf(o, "coinquote_id") == toInt(r.param("coinquote_id")));
            return Reply.ok("Deleted", null);
        });
        on("GET", "alarm/delete-all", true, (r, u) -> {
            u.alarms.clear();
            return Reply.ok("Deleted", null);
        });
        on("POST", "alarm/close", true, (r, u) -> {
            u.alarmPush = toInt(r.param("status_push")) == 1 ? 1 : 0;
            return Reply.ok("Saved", null);
        });
        on("GET", "alarm/state", true, (r, u) -> Reply.ok(u.pushState.deepCopy()));
        on("POST", "alarm/state", true, (r, u) -> {
            for (String key : u.pushState.keySet()) {
                if (r.params.containsKey(key)) u.pushState.addProperty(key, toInt(r.param(key)));
            }
            return Reply.ok("Saved", new JsonPrimitive("user_" + u.id));
        });

        // user centre: auto-sell, wallet address, candy tasks, messages
        on("GET", "superex/user/auto-trade-config", true, (r, u) -> {
            JsonObject o = new JsonObject();
            o.add("config", autoTradeConfig(u));
            return Reply.ok(o);
        });
        on("POST", "superex/user/auto-trade-set", true, (r, u) -> {
            u.autoTrade = "2".equals(r.param("switch"));
            return Reply.ok(u.autoTrade ? "Auto sell on" : "Auto sell off", null);
        });
        on("POST", "user/bind-wallet", true, (r, u) -> {
            if (r.param("wallet_addr").isEmpty()) return Reply.fail(400, "Enter a wallet address");
            u.walletAddress = r.param("wallet_addr");
            return Reply.ok("Wallet bound", null);
        });
        on("GET", "partner/task/list", true, this::taskList);
        on("GET", "user/invite/info", true, this::inviteInfo);
        on("GET", "user/invite/list", true, (r, u) -> Reply.ok(array(page(invitees(u), r))));
        on("POST", "partner/task/do-task", true, this::doTask);
        on("GET", "user/task/history", true, (r, u) -> Reply.ok(array(u.taskHistory)));
        on("POST", "user/message/box", false, this::messageBox);
        on("POST", "user/message/state", false, (r, u) -> {
            Set<String> read = readIds(r);
            int unread = 0;
            for (int type = 1; type <= MESSAGE_TYPES.length; type++) unread += unread(type, read);
            return Reply.ok(obj("message", unread));
        });
        on("POST", "user/message/list", false, this::messageList);
        on("GET", "user/message/last", false, (r, u) -> {
            List<JsonObject> all = messages(0);
            return Reply.ok(all.isEmpty() ? null : all.get(0));
        });
    }

    private void on(String verb, String path, boolean needsUser, Handler handler) {
        routes.add(new Route(verb, path, needsUser, handler));
    }

    /** The answer for a request, or null to let the data files answer. */
    synchronized Reply handle(Request r) {
        String[] segments = r.path.replaceAll("/+$", "").split("/");
        for (Route route : routes) {
            if (!route.matches(r.verb, segments)) continue;
            User u = tokens.get(r.token());
            if (route.needsUser && u == null) {
                // A stale account session beside a valid login asks the app to renew it (60002).
                if (tokens.get(r.bearer()) != null) return Reply.fail(401, 60002, "Session expired");
                return Reply.fail(401, 20106, "Please log in first");
            }
            return route.handler.handle(r, u);
        }
        return null;
    }

    /**
     * A file the server keeps or makes, by the path its address names: an upload, a savings
     * product's manual (dcb/product/manual-{id}.pdf: the app keeps a PDF under its file name) or a
     * research report (static/report/*.pdf, a report row's download_url); null for any other path.
     */
    synchronized byte[] file(String path) throws IOException {
        if (path.matches("dcb/product/manual-\\d+\\.pdf")) return manual(path.replaceAll("\\D", ""));
        if (path.startsWith("static/") && path.endsWith(".pdf")) return report(path);
        return uploads.get(path);
    }

    /** A one-page PDF of the research report whose row (news/list, type report) downloads from this path. */
    private byte[] report(String path) throws IOException {
        JsonElement rows = data.find("GET", "news/list", Map.of("type", "report"));
        if (rows == null || !rows.isJsonArray()) return null;
        for (JsonElement e : rows.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (!str(p, "download_url").endsWith("/" + path)) continue;
            return pdf(new String[] {str(p, "title"), "Coin: " + str(p, "coin_name"), "Grade: " + str(p, "grade_view"),
                    "Risk: " + str(p, "risk_view"), "Potential: " + str(p, "potential_view"), str(p, "summary")});
        }
        return null;
    }

    /** A one-page PDF of a savings product's terms, as its detail (dcb/product/detail) gives them. */
    private byte[] manual(String productId) throws IOException {
        JsonElement found = data.find("GET", "dcb/product/detail", Map.of("product_id", productId));
        if (found == null || !found.isJsonObject()) return null;
        JsonObject p = found.getAsJsonObject();
        String[] lines = {str(p, "title"), "Term: " + str(p, "duration") + " days",
                "Annualized yield: " + str(p, "annualized_yield") + "%",
                "One lot: " + str(p, "amount_per_hand_view") + " " + str(p, "coin_name"),
                "Management fee: " + str(p, "manage_fee_view"), "Selling fee: " + str(p, "selling_fee_view")};
        return pdf(lines);
    }

    /** A one-page PDF (A5) of these lines. */
    private static byte[] pdf(String[] lines) throws IOException {
        try (PDDocument pdf = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage(PDRectangle.A5);
            pdf.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(pdf, page)) {
                text.beginText();
                text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 14);
                text.setLeading(22);
                text.newLineAtOffset(40, page.getMediaBox().getHeight() - 60);
                for (String line : lines) {
                    text.showText(line);
                    text.newLine();
                }
                text.endText();
            }
            pdf.save(out);
            return out.toByteArray();
        }
    }

    /** POST system/upload: keeps the posted file and answers the address that serves it. */
    private Reply upload(Request r, User u) {
        if (r.files.isEmpty()) return Reply.fail(400, "No file");
        String part = r.files.keySet().iterator().next();
        String name = r.param(part);
        String extension = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.')).replaceAll("[^.\\w]", "");
        String path = "upload/" + (nextId++) + extension;
        uploads.put(path, r.files.get(part));
        return Reply.ok(obj("url", server.url() + path));
    }

    synchronized String captcha(String username) {
        return captchas.get(username);
    }

    // ----------------------------------------------------------------------------- domain list

    /**
     * Answers like the real list (endpoints for api, h5, www and download, all on this server) but
     * unsigned: the stand-in holds no key, so the app's signature check refuses it and the app
     * falls back to its default hosts.
     */
    private Reply domainList(Request r, User u) {
        JsonArray endpoints = new JsonArray();
        int priority = 1;
        for (String feature : new String[]{"api", "h5", "www", "download"}) {
            JsonObject e = new JsonObject();
            e.addProperty("features", feature);
            e.addProperty("host", "127.0.0.1");
            e.addProperty("port", Integer.parseInt(server.url().replaceAll(".*:(\\d+)/$", "$1")));
            e.addProperty("priority", priority++);
            e.addProperty("scheme", "http");
            e.addProperty("type", "domain");
            endpoints.add(e);
        }
        long now = System.currentTimeMillis() / 1000;
        JsonObject o = new JsonObject();
        o.add("endpoints", endpoints);
        o.addProperty("expires_at", now + 86400);
        o.addProperty("generated_at", now);
        o.addProperty("version", 1);
        o.addProperty("sign_alg", "RSA-SHA256");
        o.addProperty("key_id", "stub");
        byte[] unsigned = new byte[256];
        random.nextBytes(unsigned);
        o.addProperty("signature", Base64.getEncoder().encodeToString(unsigned));
        return Reply.ok(o);
    }

    // ----------------------------------------------------------------------------- accounts

    private Reply sendCaptcha(Request r, User u) {
        String username = r.param("username");
        if (username.isEmpty() && u != null) username = u.username;
        if (username.isEmpty()) return Reply.fail(400, "Enter a phone number or email");
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        captchas.put(username, code);
        return Reply.ok("Verification code sent", obj("sms_number", 60));
    }

    private Reply checkCaptcha(Request r, User u) {
        String username = r.param("username");
        if (username.isEmpty() && u != null) username = u.username;
        if (!captchaOk(username, r.param("captcha"))) return Reply.fail(20002, "Wrong verification code");
        captchas.remove(username);
        return Reply.ok(obj("service_token", serviceToken(u != null ? u : users.get(username))));
    }

    private String serviceToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        if (u != null) serviceTokens.put(token, u);
        return token;
    }

    /** Whether the request carries a service token given to this account (it is used up). */
    private boolean serviceTokenOk(Request r, User u) {
        return serviceTokens.remove(r.param("service_token"), u);
    }

    private boolean captchaOk(String username, String code) {
        String sent = captchas.get(username);
        return sent != null && sent.equals(code);
    }

    private Reply register(Request r, User u) {
        String username = r.param("username");
        String password = r.param("password");
        if (username.isEmpty() || password.isEmpty()) return Reply.fail(400, "Enter an account and a password");
        if (users.containsKey(username)) return Reply.fail(20003, "This account is already registered");
        if (!captchaOk(username, r.param("captcha"))) return Reply.fail(20002, "Wrong verification code");
        captchas.remove(username);
        User n = new User();
        n.id = nextUserId++;
        n.username = username;
        n.password = password;
        n.type = "2".equals(r.param("type")) ? 2 : 1;
        if (n.type == 1) n.phone = username;
        else n.email = username;
        n.nickname = "User" + n.id;
        n.inviteCode = Integer.toString(n.id * 7919, 36).toUpperCase(Locale.US);
        for (User inviter : users.values()) if (inviter.inviteCode.equalsIgnoreCase(r.param("invite_code"))) n.inviter = inviter;
        n.registeredAt = System.currentTimeMillis() / 1000;
        for (Map.Entry<Integer, Double> e : START_BALANCE.entrySet()) n.balance("spot", e.getKey())[0] = e.getValue();
        n.exchanges.addAll(START_EXCHANGES);
        users.put(username, n);
        return Reply.ok("Registered", loginJson(n, newToken(n)));
    }

    private Reply login(Request r, User u) {
        User found = users.get(r.param("username"));
        if (found == null || !found.password.equals(r.param("password"))) {
            return Reply.fail(20001, "Wrong account or password");
        }
        return Reply.ok("Logged in", loginJson(found, newToken(found)));
    }

    private Reply logout(Request r, User u) {
        tokens.remove(r.token());
        return Reply.ok("Logged out", null);
    }

    private Reply editUser(Request r, User u) {
        if (!r.param("nickname").isEmpty()) u.nickname = r.param("nickname");
        if (!r.param("avatar").isEmpty()) u.avatar = r.param("avatar");
        return Reply.ok("Saved", loginJson(u, tokenOf(r)));
    }

    private Reply changePassword(Request r, User u) {
        if (!u.password.equals(r.param("password_old"))) return Reply.fail(20001, "Wrong old password");
        if (r.param("password_new").isEmpty()) return Reply.fail(400, "Enter a new password");
        if (!captchaOk(contact(u), r.param("captcha"))) return Reply.fail(20002, "Wrong verification code");
        captchas.remove(contact(u));
        u.password = r.param("password_new");
        return Reply.ok("Password changed", null);
    }

    private Reply resetPassword(Request r, User u) {
        User found = users.get(r.param("username"));
        if (found == null) return Reply.fail(20004, "No such account");
        if (!captchaOk(found.username, r.param("captcha"))) return Reply.fail(20002, "Wrong verification code");
        captchas.remove(found.username);
        found.password = r.param("password");
        return Reply.ok("Password reset", null);
    }

    /**
     * POST user/edit-fund-pwd (ChangePasswordActivity): always with the code sent to the account;
     * setting (or resetting) it carries the login password as "password", changing it the old one
     * as "old_fund_password".
     */
    private Reply editFundPassword(Request r, User u) {
        String next = r.param("fund_password");
        if (next.isEmpty()) return Reply.fail(400, "Enter a fund password");
        if (r.params.containsKey("old_fund_password")) {
            if (u.fundPassword.isEmpty() || !u.fundPassword.equals(r.param("old_fund_password"))) {
                return Reply.fail(20001, "Wrong fund password");
            }
        } else if (!u.password.equals(r.param("password"))) {
            return Reply.fail(20001, "Wrong login password");
        }
        String to = r.param("username");
        if (!to.equals(u.phone) && !to.equals(u.email)) to = contact(u);
        if (!captchaOk(to, r.param("captcha"))) return Reply.fail(20002, "Wrong verification code");
        captchas.remove(to);
        u.fundPassword = next;
        return Reply.ok("Fund password saved", null);
    }

    /** Where the account's codes go: its phone, else its email (as the app picks it). */
    private static String contact(User u) {
        return u.phone.isEmpty() ? u.email : u.phone;
    }

    /** POST user/bind-phone: a new phone needs its code; changing a bound one also a service token. */
    private Reply bindPhone(Request r, User u) {
        String phone = r.param("phone").isEmpty() ? r.param("username") : r.param("phone");
        if (!u.phone.isEmpty() && !serviceTokenOk(r, u)) return Reply.fail(20005, "Verify your identity first");
        if (!captchaOk(phone, r.param("captcha"))) return Reply.fail(20002, "Wrong verification code");
        captchas.remove(phone);
        u.phone = phone;
        return Reply.ok("Phone bound", obj("phone", phone));
    }

    private Reply bindEmail(Request r, User u) {
        String email = r.param("email").isEmpty() ? r.param("username") : r.param("email");
        if (!u.email.isEmpty() && !serviceTokenOk(r, u)) return Reply.fail(20005, "Verify your identity first");
        if (!captchaOk(email, r.param("captcha"))) return Reply.fail(20002, "Wrong verification code");
        captchas.remove(email);
        u.email = email;
        return Reply.ok("Email bound", obj("email", email));
    }

    // ----------------------------------------------------------------------------- authenticator

    /** GET user/get-google-secret: a new secret for the authenticator app (kept until bound). */
    private Reply googleSecret(Request r, User u) {
        byte[] key = new byte[10];
        random.nextBytes(key);
        u.googleSecret = Totp.base32(key);
        return Reply.ok(obj("secret", u.googleSecret));
    }

    /** POST user/bind-google-auth: the code of the new secret; replacing a bound one needs a service token. */
    private Reply bindGoogle(Request r, User u) {
        if (u.googleAuth == 1 && !serviceTokenOk(r, u)) return Reply.fail(20005, "Verify your identity first");
        if (!Totp.check(u.googleSecret, r.param("google_captcha"))) return Reply.fail(20007, "Wrong Google verification code");
        u.googleAuth = 1;
        return Reply.ok("Google authenticator on", null);
    }

    private Reply unbindGoogle(Request r, User u) {
        if (u.googleAuth != 1) return Reply.fail(20008, "Google authenticator is off");
        if (!Totp.check(u.googleSecret, r.param("google_captcha"))) return Reply.fail(20007, "Wrong Google verification code");
        u.googleAuth = 0;
        return Reply.ok("Google authenticator off", null);
    }

    /** POST user/check-google-captcha: a service token for the next step (bind-phone, bind-email). */
    private Reply checkGoogle(Request r, User u) {
        if (u.googleAuth != 1) return Reply.fail(20008, "Google authenticator is off");
        if (!Totp.check(u.googleSecret, r.param("google_captcha"))) return Reply.fail(20007, "Wrong Google verification code");
        return Reply.ok(obj("service_token", serviceToken(u)));
    }

    // ----------------------------------------------------------------------------- closing

    /** GET account/user/close-check: the contacts, and balance true when the account holds nothing. */
    private static JsonObject closeCheck(User u) {
        JsonObject o = obj("phone", u.phone);
        o.addProperty("email", u.email);
        boolean empty = true;
        for (Map<Integer, double[]> coins : u.balances.values()) {
            for (double[] b : coins.values()) empty &= b[0] == 0 && b[1] == 0;
        }
        o.addProperty("balance", empty);
        return o;
    }

    /** POST account/user/close: both codes (types 201, 202), both contacts and no assets; the account goes. */
    private Reply closeAccount(Request r, User u) {
        JsonObject check = closeCheck(u);
        if (u.phone.isEmpty() || u.email.isEmpty()) return Reply.fail(20009, "Bind a phone and an email first");
        if (!check.get("balance").getAsBoolean()) return Reply.fail(20010, "Move your assets out first");
        if (!captchaOk(u.phone, r.param("phone_captcha"))) return Reply.fail(20002, "Wrong SMS verification code");
        if (!captchaOk(u.email, r.param("email_captcha"))) return Reply.fail(20002, "Wrong email verification code");
        captchas.remove(u.phone);
        captchas.remove(u.email);
        users.remove(u.username);
        tokens.values().removeIf(t -> t == u);
        return Reply.ok("Account closed", null);
    }

    /** Empties every balance of an account (as if its owner had moved everything out). */
    synchronized void emptyBalances(String username) {
        users.get(username).balances.clear();
    }

    synchronized void partnerAccount(String username, int roleLevel, double bdt) {
        users.get(username).roleLevel = roleLevel;
        users.get(username).balance("partner", market.id("BDT"))[0] = bdt;
    }

    /** Sets when the buyer paid for an OTC order (epoch seconds). */
    synchronized void otcPaidAt(String username, String orderNo, long payTime) {
        for (JsonObject o : users.get(username).otcOrders) {
            if (o.get("order_no").getAsString().equals(orderNo)) o.addProperty("pay_time", payTime);
        }
    }

    /** Deals part of the account's latest open order on exchange {id} through its API key (a partial fill). */
    synchronized void dealPart(String username, String exchange, double amount) {
        for (JsonObject o : users.get(username).orders) {
            if (!("v1:" + exchange).equals(o.get("account").getAsString()) || !"1".equals(o.get("state").getAsString())) continue;
            JsonObject spec = o.getAsJsonObject("spec");
            spec.addProperty("deal_amount_view", num(amount));
            return;
        }
    }

    /** A day's income paid to the account's latest savings order. */
    synchronized void dcbIncome(String username, double amount) {
        JsonObject o = users.get(username).dcbOrders.get(0);
        o.addProperty("income_balance", num(toDouble(o.get("income_balance").getAsString()) + amount));
        o.addProperty("sum_income", num(toDouble(o.get("sum_income").getAsString()) + amount));
        users.get(username).dcbIncomes.add(0, dcbRecord(o, num(amount), "finished_at", time(System.currentTimeMillis() / 1000)));
    }

    /**
     * The receiver opens the sender's latest red packet on the packet's web page (not in the app):
     * an equal share of what is left goes to the receiver's partner account and lists under
     * "received" (kind 2).
     */
    synchronized void openRedPacket(String sender, String receiver) {
        User u = users.get(receiver);
        JsonObject p = filter(users.get(sender).redPackets, "kind", "1").get(0).getAsJsonObject();
        int got = p.get("recv_count").getAsInt();
        double sum = p.has("recv_sum") ? toDouble(p.get("recv_sum").getAsString()) : 0;
        double share = (toDouble(p.get("sum").getAsString()) - sum) / (p.get("count").getAsInt() - got);
        u.balance("partner", market.id("BDT"))[0] += share;
        JsonObject rev = obj("user_id_view", String.valueOf(u.id));
        rev.addProperty("bdt", num(share));
        rev.addProperty("ts", time(System.currentTimeMillis() / 1000));
        if (!p.has("rev_list")) p.add("rev_list", new JsonArray());
        p.getAsJsonArray("rev_list").add(rev);
        p.addProperty("recv_count", got + 1);
        p.addProperty("recv_sum", num(sum + share));
        JsonObject item = p.deepCopy();
        item.remove("rev_list");
        item.addProperty("kind", "2");
        item.addProperty("bdt", num(share));
        item.add("ts", rev.get("ts"));
        u.redPackets.add(0, item);
    }

    /** POST user/info/create: the identity papers; the stand-in passes them at once (level 2). */
    private Reply submitKyc(Request r, User u) {
        u.realName = r.param("name");
        u.idCard = r.param("idcard");
        // the inviter's reward, once, when the invitee's identity first passes
        if (u.inviter != null && u.kycStatus != 1) u.inviter.candy += INVITE_REWARD;
        u.kycStatus = 1;
        u.kycLevel = Math.max(u.kycLevel, 2);
        return Reply.ok("Identity verified", kycJson(u));
    }

    private String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    /** A token for the account session (account/user/login): a fresh one, like the real server. */
    private String session(User u) {
        return newToken(u);
    }

    private String tokenOf(Request r) {
        return r.token();
    }

    /** The user the app stores after login (LoginModle). */
    private JsonObject loginJson(User u, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("id_view", String.valueOf(u.id));
        o.addProperty("authorization", token);
        o.addProperty("username", u.username);
        o.addProperty("nickname", u.nickname);
        o.addProperty("nickname_view", u.nickname);
        o.addProperty("phone", u.phone);
        o.addProperty("email", u.email);
        o.addProperty("avater", u.avatar);
        o.addProperty("avatar", u.avatar);
        o.addProperty("bdt", "0");
        o.addProperty("key", "stubDesKey0123456789abcd");
        o.addProperty("history_key", "stubDesKey0123456789abcd");
        o.addProperty("push", "user_" + u.id);
        o.addProperty("auth_type", u.type);
        o.addProperty("sms_number", 0);
        JsonObject cur = obj("level_label", "VIP0");
        cur.addProperty("level_type", "0");
        cur.addProperty("community_extract_bdt", "0");
        cur.addProperty("fee", "0.002");
        o.add("cur_level", cur);
        o.addProperty("next_level", 1);
        JsonObject up = obj("level_view", "VIP1");
        up.addProperty("level_label_view", "VIP1");
        JsonObject child = obj("label", "Trading volume");
        child.addProperty("current", "0");
        child.addProperty("total", "10000");
        JsonArray children = new JsonArray();
        children.add(child);
        up.add("child", children);
        o.add("up_level", up);
        o.add("ext", obj("googleAuth", u.googleAuth));
        o.add("info", obj("name", u.realName));
        o.addProperty("internal_transfer_disable", 0);
        o.addProperty("user_conversion_disable", "0");
        JsonObject ext = new JsonObject();
        ext.addProperty("level", u.kycLevel);
        ext.addProperty("idcard", u.idCard);
        ext.addProperty("wallet_addr", u.walletAddress);
        ext.addProperty("invite_code", u.inviteCode);
        ext.addProperty("fund_password", u.fundPassword.isEmpty() ? "" : "1");
        o.add("user_ext", ext);
        JsonObject sign = new JsonObject();
        sign.addProperty("today_sign_in", today().equals(u.tasksDone.get(1)) ? 1 : 0);
        sign.addProperty("next_sign_bdt", "1");
        o.add("sign", sign);
        return o;
    }

    /** Identity-check state (CheckUserStateModle). */
    private static JsonObject kycJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("level", u.kycLevel);
        o.addProperty("status", u.kycStatus);
        o.addProperty("name", u.realName);
        o.addProperty("idcard", u.idCard);
        o.addProperty("idcard_front", "");
        o.addProperty("idcard_reverse", "");
        o.addProperty("idcard_hand", "");
        o.addProperty("auth_type", u.type);
        o.addProperty("area_code", "+86");
        o.addProperty("area_name", "China");
        o.add("user_ext", obj("level", u.kycLevel));
        return o;
    }

    // ----------------------------------------------------------------------------- watchlist

    /** POST coin/optional: action 1 adds, 0 removes; with exchange_id above 1 a pair, else (1 or none) a coin. */
    private Reply toggleOption(Request r, User u) {
        boolean add = !"0".equals(r.param("action"));
        int exchange = toInt(r.param("exchange_id"));
        int base = toInt(r.param("coinbase_id"));
        int quote = toInt(r.param("coinquote_id"));
        if (exchange > 1 && quote > 0) {
            String key = exchange + ":" + base + ":" + quote;
            if (add) u.watchPairs.add(key);
            else u.watchPairs.remove(key);
        } else {
            if (add) u.watchCoins.add(base);
            else u.watchCoins.remove((Integer) base);
        }
        return Reply.ok(add ? "Added to watchlist" : "Removed from watchlist", null);
    }

    /** POST coin/optional/batch: batch_json = [{coinbase_id, exchange_id, coinquote_id}], added. */
    private Reply batchOption(Request r, User u) {
        JsonElement list = parse(r.param("batch_json"));
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                int exchange = intOf(o, "exchange_id");
                int base = intOf(o, "coinbase_id");
                int quote = intOf(o, "coinquote_id");
                if (exchange > 1 && quote > 0) u.watchPairs.add(exchange + ":" + base + ":" + quote);
                else u.watchCoins.add(base);
            }
        }
        return Reply.ok("Added to watchlist", null);
    }

    /** GET coinpair/optional (TransactionPairModle): the user's pairs, else recommendations (recommend 1). */
    private Reply watchPairs(Request r, User u) {
        List<JsonObject> rows = new ArrayList<>();
        if (u != null) {
            for (String key : u.watchPairs) {
                String[] p = key.split(":");
                JsonObject row = market.pairRow(toInt(p[0]), toInt(p[1]), toInt(p[2]));
                if (row != null) rows.add(row);
            }
        }
        boolean recommend = rows.isEmpty();
        if (recommend) rows = market.pairRows();
        else sortPairs(rows, r.param("sort"));
        JsonObject o = new JsonObject();
        o.add("list", array(page(rows, r)));
        o.addProperty("recommend", recommend ? 1 : 0);
        return Reply.ok(o);
    }

    /** Orders pair rows by sort = price, volume or change_pct (a leading "-": descending); other values keep the order. */
    private static void sortPairs(List<JsonObject> rows, String sort) {
        String field = sort == null ? "" : sort.replace("-", "");
        String key = field.equals("price") ? "ratio_view" : field.equals("volume") ? "volume_24h_view"
                : field.equals("change_pct") ? "change_pct_view" : null;
        if (key == null) return;
        rows.sort(java.util.Comparator.comparingDouble(x -> Double.parseDouble(x.getAsJsonObject("spec").get(key).getAsString())));
        if (sort.startsWith("-")) java.util.Collections.reverse(rows);
    }

    /**
     * POST market/search/coinpair: the rows of the pairs a guest keeps on the device, search_json =
     * [{exchange_id, coinbase_id, coinquote_id}], ordered by sort as the watchlist is.
     */
    private Reply searchPairs(Request r, User u) {
        List<JsonObject> rows = new ArrayList<>();
        JsonElement list = parse(r.param("search_json"));
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                JsonObject o = e.getAsJsonObject();
                JsonObject row = market.pairRow(intOf(o, "exchange_id"), intOf(o, "coinbase_id"), intOf(o, "coinquote_id"));
                if (row != null) rows.add(row);
            }
        }
        sortPairs(rows, r.param("sort"));
        return Reply.ok(array(rows));
    }

    /**
     * GET market/search: q, type 1 pairs (with is_optional for the user), 2 exchanges (with their pairs), 3 articles,
     * 4 ratings; rows whose name or title holds q (case ignored).
     */
    private Reply search(Request r, User u) {
        String q = r.param("q").toLowerCase(Locale.US);
        List<JsonObject> rows = new ArrayList<>();
        String type = r.param("type").isEmpty() ? "1" : r.param("type");
        if ("1".equals(type)) {
            for (JsonObject row : market.pairRows()) {
                String key = row.get("exchange_id").getAsString() + ":" + row.get("coinbase_id").getAsString() + ":"
                        + row.get("coinquote_id").getAsString();
                row.addProperty("is_optional", u != null && u.watchPairs.contains(key) ? 1 : 0);
                rows.add(row);
            }
        } else {
            String file = "2".equals(type) ? "exchange" : "3".equals(type) ? "news/list" : "coin/rate";
            Map<String, String> params = new HashMap<>();
            if ("3".equals(type)) params.put("type", "depth");
            JsonElement all = data.find("GET", file, params);
            if (all != null && all.isJsonArray()) {
                for (JsonElement e : all.getAsJsonArray()) rows.add("2".equals(type) ? withPairs(r, e.getAsJsonObject().deepCopy()) : e.getAsJsonObject());
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            String text = (str(row, "name") + " " + str(row, "coinbase_name") + " " + str(row, "title")).toLowerCase(Locale.US);
            if (q.isEmpty() || text.contains(q)) out.add(row);
        }
        return Reply.ok(out);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /** POST market/search/coin: the rows of the coins a guest keeps on the device, search_json = [{coinbase_id}]. */
    private Reply searchCoins(Request r, User u) {
        JsonArray out = new JsonArray();
        JsonElement list = parse(r.param("search_json"));
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                JsonObject row = market.coinRow(intOf(e.getAsJsonObject(), "coinbase_id"));
                if (row != null) out.add(row);
            }
        }
        return Reply.ok(out);
    }

    /** GET coin/optional (SingleCurrencyModle): the user's coins, else recommendations. */
    private Reply watchCoins(Request r, User u) {
        List<JsonObject> rows = new ArrayList<>();
        if (u != null) {
            for (int id : u.watchCoins) {
                JsonObject row = market.coinRow(id);
                if (row != null) rows.add(row);
            }
        }
        boolean recommend = rows.isEmpty();
        if (recommend) rows = market.coinRows();
        JsonObject o = new JsonObject();
        o.add("list", array(page(rows, r)));
        o.addProperty("recommend", recommend ? 1 : 0);
        return Reply.ok(o);
    }

    /** GET exchange/optional: the exchanges the user chose, from the exchange list file, each with its pairs as the list gives them. */
    private Reply watchExchanges(Request r, User u) {
        JsonElement all = data.find("GET", "exchange", new HashMap<>());
        JsonArray out = new JsonArray();
        if (all != null && all.isJsonArray()) {
            for (JsonElement e : all.getAsJsonArray()) {
                JsonObject x = withPairs(r, e.getAsJsonObject().deepCopy());
                boolean chosen = u == null ? START_EXCHANGES.contains(intOf(x, "id")) : u.exchanges.contains(intOf(x, "id"));
                x.addProperty("is_optional", chosen ? 1 : 0);
                if (chosen) out.add(x);
            }
        }
        return Reply.ok(out);
    }

    /** POST exchange/optional: ids = "4,2,3" in the chosen order (action 1 sets them). */
    private Reply editExchanges(Request r, User u) {
        u.exchanges.clear();
        for (String id : r.param("ids").split(",")) {
            if (toInt(id) > 0) u.exchanges.add(toInt(id));
        }
        return watchExchanges(r, u);
    }

    /**
     * GET exchange/{id}/info (ExchangeModle): the exchange's row of the exchange list (its name,
     * description and grade), with its pairs as the list gives them; chosen (1) when the user chose it.
     */
    private Reply exchangeInfo(Request r, User u) {
        int id = toInt(r.path.split("/")[1]);
        JsonObject o = null;
        for (JsonElement e : data.find("GET", "exchange", new HashMap<>()).getAsJsonArray()) {
            if (intOf(e.getAsJsonObject(), "id") == id) o = e.getAsJsonObject().deepCopy();
        }
        if (o == null) return Reply.fail(404, "No such exchange");
        withPairs(r, o);
        o.addProperty("is_optional", u != null && u.exchanges.contains(id) ? 1 : 0);
        return Reply.ok(o);
    }

    /**
     * GET exchange | market/exchange | rank/exchange (ExchangeModle rows): the list file's exchanges,
     * each with its pairs, paged.
     */
    private Reply exchangeList(Request r, User u) {
        JsonElement file = data.find(r.verb, r.path, r.params);
        if (file == null || !file.isJsonArray()) return null;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : file.getAsJsonArray()) rows.add(withPairs(r, e.getAsJsonObject().deepCopy()));
        return Reply.ok(array(page(rows, r)));
    }

    /** An exchange's row with the market's pairs on it (coinpairs), their number and their 24 h volume summed. */
    private JsonObject withPairs(Request r, JsonObject o) {
        List<JsonObject> pairs = exchangePairs(r, intOf(o, "id"));
        o.addProperty("coinpair_num", pairs.size());
        o.addProperty("volume", money(r, volume(pairs)));
        o.add("coinpairs", array(pairs));
        return o;
    }

    /** GET exchange/{id}/quote (the exchange page's quote tabs: id, name): the quote coins of the market's pairs on exchange {id}. */
    private Reply exchangeQuoteCoins(Request r, User u) {
        Map<Integer, JsonObject> quotes = new LinkedHashMap<>();
        for (JsonObject p : exchangePairs(r, toInt(r.path.split("/")[1]))) {
            JsonObject quote = obj("id", intOf(p, "coinquote_id"));
            quote.addProperty("name", market.name(intOf(p, "coinquote_id")));
            quotes.putIfAbsent(intOf(p, "coinquote_id"), quote);
        }
        return Reply.ok(array(new ArrayList<>(quotes.values())));
    }

    /**
     * GET exchange/{id}/market (ExchangeQuotationModle rows): the market's pairs on exchange {id},
     * of one quote coin (coinquote_id) whose name holds search[name] (case ignored), paged.
     */
    private Reply exchangeMarket(Request r, User u) {
        int quote = toInt(r.param("coinquote_id"));
        String q = r.param("search[name]").toLowerCase(Locale.US);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : exchangePairs(r, toInt(r.path.split("/")[1]))) {
            if ((quote <= 0 || intOf(p, "coinquote_id") == quote) && p.get("name").getAsString().toLowerCase(Locale.US).contains(q)) rows.add(p);
        }
        return Reply.ok(array(page(rows, r)));
    }

    /** The market's pairs on an exchange, each with its price (price_view) in the request's unit. */
    private List<JsonObject> exchangePairs(Request r, int exchange) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : market.pairRows()) {
            if (intOf(p, "exchange_id") != exchange) continue;
            double usd = market.price(intOf(p, "coinbase_id"));
            p.getAsJsonObject("spec").addProperty("price_view", price(r, usd));
            rows.add(p);
        }
        return rows;
    }

    /** The 24 h volume of pairs, summed. */
    private static double volume(List<JsonObject> pairs) {
        double sum = 0;
        for (JsonObject p : pairs) sum += toDouble(p.getAsJsonObject("spec").get("volume_24h_view").getAsString());
        return sum;
    }

    /**
     * GET exchange/global/all (GlobalExchangeModle rows): the ranking file's exchanges, each with the
     * number of the market's pairs on it (coinpair_num), their 24 h volume summed (volume), its grade
     * as rank/exchange gives it and its five ratings out of 100 that fit that grade (ext).
     */
    private Reply globalExchanges(Request r, User u) {
        JsonElement file = data.find(r.verb, r.path, r.params);
        if (file == null) return null;
        JsonArray out = file.deepCopy().getAsJsonArray();
        for (JsonElement e : out) {
            JsonObject row = withPairs(r, e.getAsJsonObject());
            JsonObject ranked = rowOf("rank/exchange", "id", str(row, "id"));
            double grade = ranked == null ? 0 : ranked.get("grade").getAsDouble();
            row.addProperty("grade", grade);
            row.add("ext", ratings(intOf(row, "id"), grade));
        }
        return Reply.ok(out);
    }

    /**
     * The five ratings of an exchange of grade stars out of 5 (GlobalExchangeModle ext: trade,
     * security, technology, team and activity, each out of 100): they average grade x 20, spread in
     * pairs (one above, one below by as much) by a draw seeded by the exchange, so its row repeats.
     */
    private static JsonObject ratings(int exchange, double grade) {
        int mean = (int) Math.round(grade * 20);
        Random draw = new Random(exchange);
        int room = Math.max(0, Math.min(8, Math.min(mean, 100 - mean)));
        int a = draw.nextInt(room + 1);
        int b = draw.nextInt(room + 1);
        JsonObject ext = obj("trade", mean + a);
        ext.addProperty("security", mean + b);
        ext.addProperty("technology", mean - b);
        ext.addProperty("team", mean - a);
        ext.addProperty("activity", mean);
        return ext;
    }

    /** The type of the sentiment index (0 to 100), the third of home/indices. */
    private static final int SENTIMENT = 3;

    /**
     * GET home/quick-preview (MarketPreviewModle): the data file's coins and totals with the indices
     * of home/indices (value_view, change_pct_view), the sentiment index as spec.emotion and the
     * others in indices, in the order of their types.
     */
    private Reply quickPreview(Request r, User u) {
        JsonElement file = data.find(r.verb, r.path, r.params);
        if (file == null || !file.isJsonObject()) return null;
        JsonObject o = file.getAsJsonObject().deepCopy();
        if (!o.has("spec")) o.add("spec", new JsonObject());
        JsonArray indices = new JsonArray();
        for (JsonElement e : data.load("home/indices").getAsJsonArray()) {
            JsonObject index = e.getAsJsonObject();
            JsonObject shown = obj("value_view", str(index, "value_view"));
            shown.addProperty("change_pct_view", str(index, "change_pct_view"));
            if (intOf(index, "type") == SENTIMENT) o.getAsJsonObject("spec").add("emotion", shown);
            else indices.add(shown);
        }
        o.add("indices", indices);
        return Reply.ok(o);
    }

    /** The index of home/indices that the request's type names (1 when it names none, as the app); null when none. */
    private JsonObject index(Request r) {
        return rowOf("home/indices", "type", r.param("type").isEmpty() ? "1" : r.param("type"));
    }

    /**
     * GET home/indices/info (ExponentModle.InfoModle): the index of type as home/quick-preview shows
     * it (value_view, change_pct_view), its change over the day in points and what it measures.
     */
    private Reply indexInfo(Request r, User u) {
        JsonObject index = index(r);
        if (index == null) return Reply.fail(404, "No such index");
        double value = toDouble(str(index, "value_view"));
        double pct = toDouble(str(index, "change_pct_view"));
        JsonObject o = obj("value_view", str(index, "value_view"));
        o.addProperty("change_pct_view", str(index, "change_pct_view"));
        o.addProperty("change_view", usd(value - value / (1 + pct / 100)));
        o.addProperty("desc", str(index, "desc"));
        return Reply.ok(o);
    }

    /** How many points an index's line has, whatever its period. */
    private static final int INDEX_POINTS = 96;

    /**
     * GET home/indices/index (ExponentModle.ChartModle rows): the line of the index of type over the
     * period asked for (6h, 12h, 1d, 7d, 30d; all is two years), INDEX_POINTS points {mark, time in
     * seconds} to the index's places, ending at its value; the day's line starts at the value its
     * change is counted from. The walk is seeded by index and period (as a coin's K-line), so a line
     * repeats; the sentiment index stays within 0 to 100.
     */
    private Reply indexLine(Request r, User u) {
        JsonObject index = index(r);
        if (index == null) return Reply.fail(404, "No such index");
        int type = intOf(index, "type");
        String period = r.param("period").isEmpty() ? "1d" : r.param("period");
        long span = "all".equals(period) ? 2 * 52 * 7 * 86400L : periodSeconds(period);
        long step = Math.max(1, span / INDEX_POINTS);
        BigDecimal value = new BigDecimal(str(index, "value_view"));
        double[] mark = closes(walk(-type, period), value.doubleValue(), INDEX_POINTS);
        if ("1d".equals(period)) {
            // bent so that it starts a day ago at the value before the day's change
            double tilt = value.doubleValue() / (1 + toDouble(str(index, "change_pct_view")) / 100) / mark[0];
            for (int i = 0; i < INDEX_POINTS; i++) mark[i] *= Math.pow(tilt, (INDEX_POINTS - 1 - i) / (double) (INDEX_POINTS - 1));
        }
        long end = System.currentTimeMillis() / 1000 / step * step;
        JsonArray rows = new JsonArray();
        for (int i = 0; i < INDEX_POINTS; i++) {
            double m = type == SENTIMENT ? Math.max(0, Math.min(100, mark[i])) : mark[i];
            JsonObject point = obj("mark", BigDecimal.valueOf(m).setScale(value.scale(), RoundingMode.HALF_UP).toPlainString());
            point.addProperty("time", end - (INDEX_POINTS - 1 - i) * step);
            rows.add(point);
        }
        return Reply.ok(rows);
    }

    /** GET trade/exchange/list (ManagerKeyModle): the portfolio exchanges whose ids = "4,3" lists. */
    private Reply keyExchanges(Request r, User u) {
        List<String> ids = java.util.Arrays.asList(String.valueOf(r.param("ids")).split(","));
        JsonArray out = new JsonArray();
        for (JsonElement e : data.find("GET", "trade/exchange", new HashMap<>()).getAsJsonArray()) {
            if (ids.contains(e.getAsJsonObject().get("id").getAsString())) out.add(e);
        }
        return Reply.ok(out);
    }

    /** PUT exchange/optional/{id}: adds the exchange, or removes it when it is chosen already. */
    private Reply toggleExchange(Request r, User u) {
        int id = toInt(r.path.substring(r.path.lastIndexOf('/') + 1));
        boolean added;
        if ("0".equals(r.param("action")) || u.exchanges.contains(id) && !"1".equals(r.param("action"))) {
            u.exchanges.remove((Integer) id);
            added = false;
        } else {
            u.exchanges.add(id);
            added = true;
        }
        return Reply.ok(added ? "Added" : "Removed", obj("is_optional", added));
    }

    // ----------------------------------------------------------------------------- market

    /**
     * GET coin/{id}/exchange/quote (SingleQuotationModle, PriceListModle): the coin's pairs on every
     * exchange that lists it, with their 24 h change; sort as the watchlist's.
     */
    private Reply coinQuotes(Request r, User u) {
        int coin = toInt(r.path.split("/")[1]);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : market.pairRows()) {
            if (intOf(row, "coinbase_id") != coin) continue;
            row.addProperty("coinquote_name_view", row.get("coinquote_name").getAsString());
            rows.add(row);
        }
        sortPairs(rows, r.param("sort"));
        return Reply.ok(array(page(rows, r)));
    }

    /**
     * GET coin/{id}/trade/big (BigSingleModle; t=chart its points): the data file's big orders, each
     * as large in money, at coin {id}'s price on its pair (coinquote_id, else USDT).
     */
    private Reply bigOrders(Request r, User u) {
        int coin = toInt(r.path.split("/")[1]);
        int quote = quoteOf(r);
        JsonElement file = data.find(r.verb, r.path, r.params);
        if (file == null || !market.isCoin(coin)) return null;
        JsonElement o = file.deepCopy();
        if (o.isJsonArray() && o.getAsJsonArray().size() == 0) return Reply.ok(o);
        // the file's orders are on the pair its "coinpair" names: prices scale to this coin's
        JsonObject named = o.isJsonObject() ? o.getAsJsonObject() : o.getAsJsonArray().get(0).getAsJsonObject();
        double scale = market.price(coin) / market.price(market.id(named.get("coinpair").getAsString().split("/")[0]));
        if (o.isJsonObject()) {
            for (JsonElement point : o.getAsJsonObject().getAsJsonArray("values")) {
                JsonArray p = point.getAsJsonArray();
                p.set(2, new JsonPrimitive(toDouble(p.get(2).getAsString()) * scale));
            }
            return Reply.ok(o);
        }
        for (JsonElement e : o.getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            row.addProperty("coinpair", market.name(coin) + "/" + market.name(quote));
            row.addProperty("price", MarketSocket.fmt(toDouble(row.get("price").getAsString()) * scale / market.price(quote)));
            row.addProperty("amount", String.format(Locale.US, "%.4f", toDouble(row.get("amount").getAsString()) / scale));
            row.addProperty("volume", MarketSocket.fmt(toDouble(row.get("volume").getAsString()) / market.price(quote)));
        }
        return Reply.ok(o);
    }

    /**
     * GET coin/{id}/trade/detail | future/{id}/trade/detail (DetailsModle rows): the coin's latest
     * trades on the exchange asked for (exchange_id) or, for the coin itself, on each exchange that
     * lists it, at its current price (price_view in the request's unit, ratio_view in the quote).
     */
    private Reply trades(Request r, User u) {
        int coin = toInt(r.path.split("/")[1].split(":")[0]);
        if (!market.isCoin(coin)) return null;
        int quote = quoteOf(r);
        int exchange = toInt(r.param("exchange_id"));
        boolean everywhere = market.exchangeName(exchange) == null;
        List<String> exchanges = new ArrayList<>();
        for (JsonObject row : market.pairRows()) {
            if (intOf(row, "coinbase_id") != coin || intOf(row, "coinquote_id") != quote) continue;
            if (everywhere || intOf(row, "exchange_id") == exchange) exchanges.add(str(row, "exchange_name_view"));
        }
        if (exchanges.isEmpty()) exchanges.add("");
        Random drawn = new Random(coin * 31L + quote);
        long now = System.currentTimeMillis() / 1000;
        JsonArray out = new JsonArray();
        for (int i = 0; i < 20; i++) {
            double usd = market.price(coin) * (1 + (drawn.nextDouble() - 0.5) / 500);
            boolean buy = drawn.nextBoolean();
            JsonObject t = obj("trade_ts_view", new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date((now - i * 7L) * 1000)));
            t.addProperty("price_view", price(r, usd));
            t.addProperty("ratio_view", MarketSocket.fmt(usd / market.price(quote)));
            t.addProperty("volume_view", String.format(Locale.US, "%.4f", (20 + drawn.nextDouble() * 2000) / usd));
            t.addProperty("flow_view", buy ? "Buy" : "Sell");
            t.addProperty("flow", buy ? 1 : 2);
            t.addProperty("exchange_name", exchanges.get(i % exchanges.size()));
            out.add(t);
        }
        return Reply.ok(out);
    }

    /**
     * GET coin/{id}/trade/order | future/{id}/trade/order (DeclarationModle): the data file's ten
     * levels a side, each as large in money, around coin {id}'s price in the quote (coinquote_id,
     * else USDT); totals add up the volumes from the best price.
     */
    private Reply orderBook(Request r, User u) {
        int coin = toInt(r.path.split("/")[1].split(":")[0]);
        int quote = quoteOf(r);
        JsonElement file = data.find(r.verb, r.path, new HashMap<>());
        if (file == null || !file.isJsonObject() || !market.isCoin(coin)) return null;
        JsonObject o = file.getAsJsonObject().deepCopy();
        // the file's ladder is around its own price (between its best buy and sell): scale it to this coin's
        double mid = (toDouble(o.getAsJsonArray("buys").get(0).getAsJsonArray().get(0).getAsString())
                + toDouble(o.getAsJsonArray("sells").get(0).getAsJsonArray().get(0).getAsString())) / 2;
        double scale = market.price(coin) / mid;
        for (String side : new String[]{"buys", "sells"}) {
            double total = 0;
            for (JsonElement e : o.getAsJsonArray(side)) {
                JsonArray level = e.getAsJsonArray();
                double volume = toDouble(level.get(1).getAsString()) / scale;
                total += volume;
                level.set(0, new JsonPrimitive(MarketSocket.fmt(toDouble(level.get(0).getAsString()) * scale / market.price(quote))));
                level.set(1, new JsonPrimitive(String.format(Locale.US, "%.4f", volume)));
                level.set(2, new JsonPrimitive(String.format(Locale.US, "%.4f", total)));
            }
        }
        return Reply.ok(o);
    }

    /**
     * GET future/exchange/{id}/list (FutureExchangeListModle rows): the contracts of exchange {id}
     * (one a coin it trades against USDT, where future/exchange lists it), each in its coin's group
     * (name, icon): its name and, from the market, its price, 24 h change, 24 h volume in the coin
     * and open interest, as the contract's page gives them (future/{id}/easy-spec).
     */
    private Reply contracts(Request r, User u) {
        int exchange = toInt(r.path.split("/")[2]);
        JsonArray out = new JsonArray();
        if (rowOf("future/exchange", "id", String.valueOf(exchange)) == null) return Reply.ok(out);
        for (JsonObject pair : market.pairRows()) {
            int coin = intOf(pair, "coinbase_id");
            if (intOf(pair, "exchange_id") != exchange || intOf(pair, "coinquote_id") != Market.USDT) continue;
            JsonObject spec = withPrice(r, new JsonObject(), coin, Market.USDT);
            spec.addProperty("volume_24h_view", usd(toDouble(str(pair.getAsJsonObject("spec"), "volume_24h_view")) / market.price(coin)));
            spec.addProperty("amount_total_view", money(r, openInterest(pair)));
            JsonObject row = obj("coinbase_id", coin);
            row.addProperty("coinbase_name_view", market.name(coin));
            row.addProperty("future_number", contractName(coin));
            row.add("spec", spec);
            JsonObject group = obj("name", market.name(coin));
            group.addProperty("pic", market.icon(coin));
            group.add("expand", array(java.util.Collections.singletonList(row)));
            out.add(group);
        }
        return Reply.ok(out);
    }

    /**
     * The market's pair that a contract of the coin on the exchange follows (against USDT), or null
     * when the exchange has no contracts (future/exchange) or trades no such pair.
     */
    private JsonObject contract(int exchange, int coin) {
        if (rowOf("future/exchange", "id", String.valueOf(exchange)) == null) return null;
        return market.pairRow(exchange, coin, Market.USDT);
    }

    /** The money in USD held in a contract's open positions: 60% of its pair's 24 h turnover. */
    private static double openInterest(JsonObject pair) {
        return 0.6 * toDouble(str(pair.getAsJsonObject("spec"), "volume_24h_view"));
    }

    /** The quarterly contracts' settlement day: the last Friday of this quarter, of the next once it has come. */
    private static LocalDate settlement() {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        LocalDate quarterEnd = today.withDayOfMonth(1).withMonth((today.getMonthValue() - 1) / 3 * 3 + 3);
        java.time.temporal.TemporalAdjuster lastFriday = java.time.temporal.TemporalAdjusters.lastInMonth(java.time.DayOfWeek.FRIDAY);
        LocalDate day = quarterEnd.with(lastFriday);
        return today.isBefore(day) ? day : quarterEnd.plusMonths(3).with(lastFriday);
    }

    /** A coin's quarterly contract: its name and the month and day it settles, "ETH1225". */
    private String contractName(int coin) {
        return market.name(coin) + settlement().format(DateTimeFormatter.ofPattern("MMdd"));
    }

    /** The USD one contract of the coin is worth: 100 for a coin above 10,000 USD, else 10. */
    private double contractSize(int coin) {
        return market.price(coin) >= 10000 ? 100 : 10;
    }

    /**
     * GET future/{id}/info (BitBaseModle.BitInfoModle): coin {id}'s contract on the exchange asked
     * for (exchange_id), as coin/{id}/info answers its pair there, named as its contract with its
     * settlement day (expire_date).
     */
    private Reply contractInfo(Request r, User u) {
        int coin = toInt(r.path.split("/")[1]);
        if (contract(toInt(r.param("exchange_id")), coin) == null) return Reply.fail(404, "No such contract");
        Reply reply = coinInfo(r, u);
        if (reply == null || reply.data == null) return reply;
        JsonObject o = reply.data.getAsJsonObject();
        o.addProperty("coinbase_name_view", contractName(coin));
        o.addProperty("expire_date", "Expires " + settlement());
        o.addProperty("share_url", str(o, "share_url") + coin);
        return reply;
    }

    /**
     * GET future/{id}/f10/base-info (ContractDetailsModle rows): coin {id}'s contract on the
     * exchange asked for (exchange_id): its name, coin, exchange, size, settlement, tick (the places
     * its price is given to) and leverage.
     */
    private Reply contractBasics(Request r, User u) {
        int coin = toInt(r.path.split("/")[1]);
        JsonObject pair = contract(toInt(r.param("exchange_id")), coin);
        if (pair == null) return Reply.fail(404, "No such contract");
        String places = MarketSocket.fmt(market.price(coin)).replaceAll("^.*\\.", "");
        String[][] rows = {
                {"Contract", contractName(coin) + " (quarterly)"},
                {"Underlying", market.name(coin) + " (" + market.fullName(coin) + ")"},
                {"Exchange", str(pair, "exchange_name_view")},
                {"Contract size", String.format(Locale.US, "%.0f USD", contractSize(coin))},
                {"Settlement", settlement() + " 08:00 UTC"},
                {"Tick size", BigDecimal.ONE.movePointLeft(places.length()).toPlainString() + " USD"},
                {"Max leverage", "20x"}};
        JsonArray out = new JsonArray();
        for (String[] row : rows) {
            JsonObject o = obj("label", row[0]);
            o.addProperty("value", row[1]);
            out.add(o);
        }
        return Reply.ok(out);
    }

    /**
     * GET future/{id}/trade/big (BigTradeModle rows): the latest big trades of coin {id}'s contract
     * on the exchange asked for (exchange_id), newest first, those before last_ts, per-page a page:
     * each at the coin's price (in the request's unit), of 0.02% to 0.1% of its pair's 24 h
     * turnover in contracts (contractSize), opening or closing a position.
     */
    private Reply contractBigTrades(Request r, User u) {
        int coin = toInt(r.path.split("/")[1]);
        int exchange = toInt(r.param("exchange_id"));
        JsonObject pair = contract(exchange, coin);
        if (pair == null) return Reply.fail(404, "No such contract");
        double turnover = toDouble(str(pair.getAsJsonObject("spec"), "volume_24h_view"));
        long before = r.param("last_ts").isEmpty() ? Long.MAX_VALUE : (long) toDouble(r.param("last_ts"));
        Random drawn = new Random(exchange * 31L + coin);
        long ts = System.currentTimeMillis() / 60000 * 60000;
        List<JsonObject> rows = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            ts -= (1 + drawn.nextInt(10)) * 60000L;
            double usd = market.price(coin) * (1 + (drawn.nextDouble() - 0.5) / 500);
            long contracts = Math.round(turnover * (0.0002 + drawn.nextDouble() * 0.0008) / contractSize(coin));
            boolean buy = drawn.nextBoolean();
            boolean open = drawn.nextBoolean();
            if (ts >= before) continue;
            JsonObject t = obj("direction", buy ? 1 : 2);
            t.addProperty("ts", ts);
            t.addProperty("ts_view", new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(ts)));
            t.addProperty("price", price(r, usd));
            t.addProperty("volume", String.valueOf(contracts));
            t.addProperty("direction_view", buy ? "Buy" : "Sell");
            t.addProperty("state_view", buy ? (open ? "Open long" : "Close short") : (open ? "Open short" : "Close long"));
            rows.add(t);
        }
        int per = toInt(r.param("per-page"));
        return Reply.ok(array(per > 0 && rows.size() > per ? rows.subList(0, per) : rows));
    }

    /**
     * GET coin/{id}/f10/base-info (Basicintroduction): the coin's row of the data file (its texts,
     * start date and links) with its names and exchanges, and its supply: in circulation its market
     * value over its price, in total the row's maximum supply, or the circulating one where the coin
     * has none (or circulates more).
     */
    private Reply coinBasics(Request r, User u) {
        int coin = toInt(r.path.split("/")[1]);
        JsonObject row = rowOf("coin/_/f10/base-info", "id", String.valueOf(coin));
        if (row == null || !market.isCoin(coin)) return Reply.fail(404, "No such coin");
        JsonObject o = row.deepCopy();
        o.addProperty("name", market.name(coin));
        o.addProperty("fullname", market.fullName(coin));
        o.addProperty("cname", market.fullName(coin));
        o.addProperty("pic", market.icon(coin));
        Set<Integer> exchanges = exchangesOf(coin);
        o.addProperty("exchange_num", exchanges.size());
        o.addProperty("exchange_num_view", String.valueOf(exchanges.size()));
        double flow = marketValue(coin) / market.price(coin);
        o.addProperty("volume_flow", usd(flow));
        o.addProperty("volume_flow_view", usd(flow));
        o.addProperty("volume_publish_view", usd(Math.max(flow, toDouble(str(o, "volume_publish_view")))));
        o.addProperty("publish_ts", String.valueOf(LocalDate.parse(str(o, "publish_ts_view")).atStartOfDay(ZoneOffset.UTC).toEpochSecond()));
        return Reply.ok(o);
    }

    /** How many days the F10 pages that ask for no period chart: the last month. */
    private static final int F10_DAYS = 30;
    /** The main-force addresses (a coin's biggest holders) a page of coin/{id}/f10/assignment-new lists, and its pages. */
    private static final int MAIN_FORCE_PAGE = 10;
    private static final int MAIN_FORCE_PAGES = 2;
    /** The shares of the money in (first row) and out (second) that big, normal and small orders move (coin/{id}/fund/index). */
    private static final double[][] ORDER_SHARES = {{0.42, 0.35, 0.23}, {0.38, 0.36, 0.26}};

    /** The main force's share of the money that flows into and out of a coin: the big orders' (ORDER_SHARES). */
    private static final double MAIN_FORCE_IN = ORDER_SHARES[0][0];
    private static final double MAIN_FORCE_OUT = ORDER_SHARES[1][0];

    /** The coin that a coin/{id}/f10/... path names. */
    private static int f10Coin(Request r) {
        return toInt(r.path.split("/")[1].split(":")[0]);
    }

    /** The coin's row of coin/_/f10/facts (its chain, its mining, its code repository); null when the market or the file has no such coin. */
    private JsonObject factsOf(int coin) {
        return market.isCoin(coin) ? rowOf("coin/_/f10/facts", "id", String.valueOf(coin)) : null;
    }

    /**
     * GET coin/{id}/f10/calc-power-new (ArithmeticForceModle; with type=2 its ListModle rows): a
     * mined coin's network hash rate in its own unit (its row of coin/_/f10/facts), day by day over
     * the last F10_DAYS days (growing about 0.2% a day, each day's measure up to 3% off), beside its
     * price line; with type 2 its pools, each with its share of the hash rate, its own hash rate and
     * the change of its share over the day. A coin that is not mined has no hash power.
     */
    private Reply hashPower(Request r, User u) {
        int coin = f10Coin(r);
        JsonObject facts = factsOf(coin);
        if (facts == null) return Reply.fail(404, "No such coin");
        if (!facts.has("hash_rate")) return Reply.fail(404, market.name(coin) + " is not mined: it has no hash power");
        double rate = facts.get("hash_rate").getAsDouble();
        String unit = str(facts, "hash_unit");
        long today = System.currentTimeMillis() / 86400000L;
        if (toInt(r.param("type")) == 2) {
            JsonArray rows = new JsonArray();
            for (JsonElement e : facts.getAsJsonArray("pools")) {
                JsonObject pool = e.getAsJsonObject();
                double share = pool.get("share").getAsDouble();
                JsonObject row = obj("pool_name", str(pool, "name"));
                row.addProperty("pool", usd(rate * share / 100));
                row.addProperty("percent", usd(share) + "%");
                row.addProperty("change", String.format(Locale.US, "%+.2f%%", (draw(coin + " pool " + str(pool, "name") + " " + today) - 0.5) * share / 10));
                row.addProperty("unit", unit);
                row.addProperty("logo", "");
                rows.add(row);
            }
            return Reply.ok(rows);
        }
        JsonArray measures = new JsonArray();
        for (int i = 0; i < F10_DAYS; i++) {
            long day = today - (F10_DAYS - 1 - i);
            JsonObject point = obj("pool", usd(rate * (1 - 0.002 * (F10_DAYS - 1 - i)) * (0.97 + 0.06 * draw(coin + " hash " + day))));
            point.addProperty("date", LocalDate.ofEpochDay(day).toString());
            measures.add(point);
        }
        JsonObject o = new JsonObject();
        o.add("price_list", priceLine(r, coin, F10_DAYS));
        o.add("compute_list", measures);
        o.addProperty("unit", unit);
        return Reply.ok(o);
    }

    /**
     * The coin's price line over its last days days, older first (PriceModle rows: date in epoch
     * seconds, price in the request's unit): the closes of its day candles, drawn from the K-line walk
     * of period 1d as coin/{id}/kline draws them, ending at its price now.
     */
    private JsonArray priceLine(Request r, int coin, int days) {
        double[] close = closes(walk(coin, "1d"), inUnit(r, market.price(coin)), days);
        long today = System.currentTimeMillis() / 1000 / 86400 * 86400;
        JsonArray line = new JsonArray();
        for (int i = 0; i < days; i++) {
            JsonObject point = obj("date", today - (days - 1 - i) * 86400L);
            point.addProperty("price", MarketSocket.fmt(close[i]));
            line.add(point);
        }
        return line;
    }

    /** The coin's circulating supply: its market value over its price, else (the market values it not) its issue from coin/_/f10/base-info; 0 when neither is known. */
    private double supplyOf(int coin) {
        double flow = marketValue(coin) / market.price(coin);
        if (flow > 0) return flow;
        JsonObject basics = rowOf("coin/_/f10/base-info", "id", String.valueOf(coin));
        return basics == null ? 0 : toDouble(str(basics, "volume_publish_view"));
    }

    /** The share in percent of the coin's supply that its rank-th biggest holder keeps: s·rank^-0.8, s (0.8% to 4%) fixed per coin. */
    private static double holderShare(int coin, int rank) {
        return (0.8 + 3.2 * draw(coin + " holders")) * Math.pow(rank, -0.8);
    }

    /**
     * GET coin/{id}/f10/positions-new (PositionModle; with type=2 its ListModle rows): the coin's
     * holders as its market value and turnover make them, day by day over the last F10_DAYS days
     * beside its price line: about 45·√(market value in USD) addresses hold it, a day's active ones
     * about 40·√(24 h turnover in USD) (at most 30% of the holders), 4-7% of them new; the share of
     * its supply that its 50 biggest holders keep, and the holders won in the last week (55% of the
     * new addresses). With type 2 its biggest holders (topHolders).
     */
    private Reply holders(Request r, User u) {
        int coin = f10Coin(r);
        JsonObject facts = factsOf(coin);
        if (facts == null) return Reply.fail(404, "No such coin");
        double supply = supplyOf(coin);
        if (supply <= 0) return Reply.fail(404, "No holdings known for " + market.name(coin));
        if (toInt(r.param("type")) == 2) return Reply.ok(array(topHolders(r, coin, str(facts, "chain"), 20)));
        double holders = 45 * Math.sqrt(supply * market.price(coin));
        double active = Math.min(holders * 0.3, 40 * Math.sqrt(turnover(r, coin, quoteOf(r))));
        double top50 = 0;
        for (int k = 1; k <= 50; k++) top50 += holderShare(coin, k);
        long today = System.currentTimeMillis() / 86400000L;
        JsonArray actives = new JsonArray();
        JsonArray births = new JsonArray();
        JsonArray shares = new JsonArray();
        double weekBirths = 0;
        for (int i = 0; i < F10_DAYS; i++) {
            long day = today - (F10_DAYS - 1 - i);
            String date = LocalDate.ofEpochDay(day).toString();
            double a = active * (0.85 + 0.3 * draw(coin + " active " + day));
            double b = a * (0.04 + 0.03 * draw(coin + " births " + day));
            if (i >= F10_DAYS - 7) weekBirths += b;
            JsonObject point = obj("date", date);
            point.addProperty("cnt", String.valueOf(Math.round(a)));
            actives.add(point);
            point = obj("date", date);
            point.addProperty("cnt", String.valueOf(Math.round(b)));
            births.add(point);
            // the biggest holders' share wanders by up to half a hundredth of itself, to today's
            point = obj("date", date);
            point.addProperty("percent", usd(top50 * (1 + 0.01 * (draw(coin + " top " + day) - 0.5) * (F10_DAYS - 1 - i) / F10_DAYS)));
            shares.add(point);
        }
        long added = Math.round(weekBirths * 0.55);
        JsonObject title = obj("week_add_holders_cnt", String.valueOf(added));
        title.addProperty("week_add_holders_percent", usd(added / (holders - added) * 100));
        title.addProperty("50_holder_percent", usd(top50));
        JsonObject o = new JsonObject();
        o.add("price_list", priceLine(r, coin, F10_DAYS));
        o.add("active_cnt_list", actives);
        o.add("birth_cnt_list", births);
        o.add("holder_list", shares);
        o.add("title", title);
        return Reply.ok(o);
    }

    /**
     * The coin's count biggest holders, biggest first (PositionModle.ListModle rows): each on an
     * address of the coin's chain, keeping its share (holderShare) of the circulating supply, valued
     * at the coin's price in the request's unit; some are exchanges that list the coin (owner), and
     * last_change is 1 when the holder's latest transfer brought coins in.
     */
    private List<JsonObject> topHolders(Request r, int coin, String chain, int count) {
        double supply = supplyOf(coin);
        List<String> exchanges = new ArrayList<>();
        for (int exchange : exchangesOf(coin)) {
            if (exchange != MarketSocket.HOUSE_EXCHANGE && exchange != Market.FUSION_EXCHANGE) exchanges.add(market.exchangeName(exchange));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int k = 1; k <= count; k++) {
            String address = chainAddress(chain, market.name(coin) + " holder " + k);
            double share = holderShare(coin, k);
            double quantity = supply * share / 100;
            JsonObject row = obj("address", address);
            row.addProperty("owner", !exchanges.isEmpty() && draw(coin + " owner " + k) < 0.35 ? exchanges.remove(0) : "");
            row.addProperty("quantity", usd(quantity));
            row.addProperty("amount", money(r, quantity * market.price(coin)));
            row.addProperty("percent", usd(share) + "%");
            JsonArray latest = transfers(r, coin, chain, address, quantity, 1);
            row.addProperty("last_change", latest.size() > 0 && intOf(latest.get(0).getAsJsonObject(), "direction") == 1 ? 1 : 0);
            rows.add(row);
        }
        return rows;
    }

    /**
     * The latest count transfers of a holder's address (MainForceModle.TxnsListModle rows), newest
     * first: in about one hour of twelve it moves 0.2-3% of its holding, in (direction 1) or out
     * (2), from or to another address of the coin's chain, valued at the coin's price in the
     * request's unit. The hours are fixed by the address, so a transfer stays where it happened.
     */
    private JsonArray transfers(Request r, int coin, String chain, String address, double quantity, int count) {
        JsonArray rows = new JsonArray();
        for (long hour = System.currentTimeMillis() / 3600000L; rows.size() < count; hour--) {
            String key = address + " " + hour;
            if (draw(key) >= 1 / 12.0) continue;
            double vol = quantity * (0.002 + 0.028 * draw(key + " vol"));
            JsonObject row = obj("direction", draw(key + " way") < 0.5 ? 1 : 2);
            row.addProperty("vol", usd(vol));
            row.addProperty("to_address", chainAddress(chain, key + " peer"));
            row.addProperty("amount", money(r, vol * market.price(coin)));
            row.addProperty("txn_time", time(hour * 3600 + (long) (draw(key + " minute") * 3600)));
            rows.add(row);
        }
        return rows;
    }

    /**
     * GET coin/{id}/f10/assignment-new (MainForceModle; with type=2 its ListModle rows, page by
     * page): the money the main force (the coin's biggest holders) moved in and out day by day over
     * the last F10_DAYS days, its MAIN_FORCE_IN and MAIN_FORCE_OUT shares of the coin's flows, in
     * ten thousands of the request's unit, beside its price line; with type 2 the biggest holders,
     * MAIN_FORCE_PAGE a page, each with its holding and its three latest transfers.
     */
    private Reply mainForce(Request r, User u) {
        int coin = f10Coin(r);
        JsonObject facts = factsOf(coin);
        if (facts == null) return Reply.fail(404, "No such coin");
        if (supplyOf(coin) <= 0) return Reply.fail(404, "No holdings known for " + market.name(coin));
        if (toInt(r.param("type")) == 2) {
            int page = Math.max(1, toInt(r.param("page")));
            List<JsonObject> holders = topHolders(r, coin, str(facts, "chain"), MAIN_FORCE_PAGE * MAIN_FORCE_PAGES);
            JsonArray rows = new JsonArray();
            for (int k = (page - 1) * MAIN_FORCE_PAGE; k < Math.min(holders.size(), page * MAIN_FORCE_PAGE); k++) {
                JsonObject holder = holders.get(k);
                JsonObject row = obj("address", str(holder, "address"));
                row.addProperty("quantity", str(holder, "quantity"));
                row.addProperty("amount", str(holder, "amount"));
                row.add("txns_list", transfers(r, coin, str(facts, "chain"), str(holder, "address"), toDouble(str(holder, "quantity")), 3));
                rows.add(row);
            }
            return Reply.ok(rows);
        }
        int quote = quoteOf(r);
        long today = System.currentTimeMillis() / 86400000L;
        JsonArray days = new JsonArray();
        for (int i = 0; i < F10_DAYS; i++) {
            double[] flow = flows(coin, quote, r, F10_DAYS - 1 - i);
            JsonObject point = obj("date", LocalDate.ofEpochDay(today - (F10_DAYS - 1 - i)).toString());
            point.addProperty("txn_in", usd(inUnit(r, flow[0] * MAIN_FORCE_IN) / 10000));
            point.addProperty("txn_out", usd(inUnit(r, flow[1] * MAIN_FORCE_OUT) / 10000));
            days.add(point);
        }
        JsonObject o = new JsonObject();
        o.add("price_list", priceLine(r, coin, F10_DAYS));
        o.add("main_txns_list", days);
        return Reply.ok(o);
    }

    /** GET coin/{id}/f10/get-address-txns (MainForceModle.TxnsListModle rows): the 20 latest transfers of the coin's main-force address asked for (address), newest first. */
    private Reply mainForceTransfers(Request r, User u) {
        int coin = f10Coin(r);
        JsonObject facts = factsOf(coin);
        if (facts == null || supplyOf(coin) <= 0) return Reply.fail(404, "No such coin");
        for (JsonObject holder : topHolders(r, coin, str(facts, "chain"), MAIN_FORCE_PAGE * MAIN_FORCE_PAGES)) {
            if (str(holder, "address").equals(r.param("address"))) {
                return Reply.ok(transfers(r, coin, str(facts, "chain"), r.param("address"), toDouble(str(holder, "quantity")), 20));
            }
        }
        return Reply.fail(404, "Not a main-force address of " + market.name(coin));
    }

    /**
     * GET coin/{id}/f10/inout-flow-new (LongShortModle): the coin's money in and out (flows) day by
     * day: its net inflow over the last F10_DAYS days in ten thousands of the request's unit beside
     * its price line, and the last seven days' buys, sells and net in the request's unit, newest first.
     */
    private Reply inOutFlow(Request r, User u) {
        int coin = f10Coin(r);
        if (!market.isCoin(coin)) return Reply.fail(404, "No such coin");
        int quote = quoteOf(r);
        long today = System.currentTimeMillis() / 86400000L;
        JsonArray nets = new JsonArray();
        for (int i = 0; i < F10_DAYS; i++) {
            double[] flow = flows(coin, quote, r, F10_DAYS - 1 - i);
            JsonObject point = obj("date", LocalDate.ofEpochDay(today - (F10_DAYS - 1 - i)).toString());
            point.addProperty("net_10k", usd(Math.round(inUnit(r, flow[0] - flow[1]) / 100) / 100.0));
            nets.add(point);
        }
        JsonArray days = new JsonArray();
        for (int d = 0; d < 7; d++) {
            double[] flow = flows(coin, quote, r, d);
            String in = money(r, flow[0]);
            String out = money(r, flow[1]);
            JsonObject row = obj("trade_ts_view", LocalDate.ofEpochDay(today - d).toString());
            row.addProperty("buy_view", in);
            row.addProperty("sell_view", out);
            row.addProperty("net_view", usd(toDouble(in) - toDouble(out)));
            days.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("price_list", priceLine(r, coin, F10_DAYS));
        o.add("net_list", nets);
        o.add("inout_list", days);
        return Reply.ok(o);
    }

    /** The days of an F10 period (14d, 1M, 3M, 6M, 12M); F10_DAYS for any other. */
    private static int periodDays(String period) {
        switch (period) {
            case "14d": return 14;
            case "3M": return 90;
            case "6M": return 180;
            case "12M": return 365;
            default: return F10_DAYS;
        }
    }

    /**
     * GET coin/{id}/f10/code-commits (CodeActiveModle.Info; with t=chart its CharModle rows over the
     * period asked for: 1M day by day, 3M, 6M and 12M week by week, all month by month since the
     * coin was issued): the coin's code repository as its row of coin/_/f10/facts gives it, and the
     * commits of each step, about its weekly_commits a week.
     */
    private Reply codeCommits(Request r, User u) {
        int coin = f10Coin(r);
        JsonObject facts = factsOf(coin);
        if (facts == null) return Reply.fail(404, "No such coin");
        if (!"chart".equals(r.param("t"))) {
            JsonObject o = new JsonObject();
            for (String name : new String[]{"watchers", "stars", "forks", "total_commits", "total_issues", "closed_issues"}) o.add(name, facts.get(name));
            return Reply.ok(o);
        }
        String period = r.param("period");
        int step = "1M".equals(period) ? 1 : "all".equals(period) ? 30 : 7;
        long today = System.currentTimeMillis() / 86400000L;
        long since = today - periodDays(period);
        if ("all".equals(period)) {
            JsonObject basics = rowOf("coin/_/f10/base-info", "id", String.valueOf(coin));
            since = basics == null ? today - 365 : LocalDate.parse(str(basics, "publish_ts_view")).toEpochDay();
        }
        int count = (int) Math.max(1, (today - since) / step);
        double weekly = facts.get("weekly_commits").getAsDouble();
        JsonArray rows = new JsonArray();
        for (int i = 0; i < count; i++) {
            long day = today - (long) (count - 1 - i) * step;
            JsonObject point = obj("total_commits", Math.round(weekly * step / 7 * (0.4 + 1.2 * draw(coin + " commits " + step + " " + day))));
            point.addProperty("time", day * 86400);
            rows.add(point);
        }
        return Reply.ok(rows);
    }

    /**
     * GET coin/{id}/f10/code-commits/popularity | code-commits/search (CodeActiveModle.Popularity
     * rows): day by day over the period asked for (periodDays), the times the coin was viewed and
     * searched in the app (search: searched only) beside its price line: about 50 + 2·√(24 h
     * turnover in USD) views a day, more on a day its price moves, a quarter to a third of them searches.
     */
    private Reply codeInterest(Request r, User u) {
        int coin = f10Coin(r);
        if (!market.isCoin(coin)) return Reply.fail(404, "No such coin");
        int days = periodDays(r.param("period"));
        boolean searches = r.path.endsWith("/search");
        JsonArray line = priceLine(r, coin, days + 1);
        double usual = 50 + 2 * Math.sqrt(turnover(r, coin, quoteOf(r)));
        long today = System.currentTimeMillis() / 86400000L;
        JsonArray rows = new JsonArray();
        for (int i = 1; i <= days; i++) {
            long day = today - (days - i);
            String price = str(line.get(i).getAsJsonObject(), "price");
            double move = Math.abs(toDouble(price) / toDouble(str(line.get(i - 1).getAsJsonObject(), "price")) - 1);
            double views = usual * (0.8 + 0.4 * draw(coin + " views " + day) + 15 * move);
            JsonObject row = obj("ts_view", LocalDate.ofEpochDay(day).format(DateTimeFormatter.ofPattern("MM-dd")));
            row.addProperty("price", price);
            row.addProperty("val", String.valueOf(Math.round(searches ? views * (0.25 + 0.1 * draw(coin + " searches " + day)) : views)));
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    /** A number in [0, 1) that the key fixes: the same key draws the same number, another key an unrelated one. */
    private static double draw(String key) {
        byte[] hash = org.bitcoinj.core.Sha256Hash.hash(key.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        long bits = 0;
        for (int i = 0; i < 7; i++) bits = bits << 8 | (hash[i] & 0xff);
        return bits / (double) (1L << 56);
    }

    /** Bitcoin's Base58 letters and, in the same order, the XRP Ledger's. */
    private static final String BASE58_BITCOIN = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
    private static final String BASE58_RIPPLE = "rpshnaf39wBUDNEGHJKLM4PQRST7VWXYZ2bcdeCg65jkm8oFqi1tuvAxyz";

    /**
     * An address on a chain (a coin/_/f10/facts chain) in that chain's own form, fixed by the key:
     * on BTC and LTC the Base58Check of a key hash (1... or 3..., L... or M...), on ETH 0x and 40 hex
     * digits in their checksum case, on EOS a 12-letter account name, on the XRP Ledger an r... address.
     */
    private static String chainAddress(String chain, String key) {
        byte[] hash = org.bitcoinj.core.Sha256Hash.hash(key.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        byte[] keyHash = Arrays.copyOf(hash, 20);
        boolean script = (hash[20] & 1) == 1;
        switch (chain) {
            case "ETH":
                return org.web3j.crypto.Keys.toChecksumAddress(org.web3j.utils.Numeric.toHexString(keyHash));
            case "EOS": {
                StringBuilder name = new StringBuilder();
                for (int i = 0; i < 12; i++) name.append("abcdefghijklmnopqrstuvwxyz12345".charAt((hash[i] & 0xff) % 31));
                return name.toString();
            }
            case "XRP": {
                StringBuilder address = new StringBuilder();
                for (char c : org.bitcoinj.core.Base58.encodeChecked(0, keyHash).toCharArray()) address.append(BASE58_RIPPLE.charAt(BASE58_BITCOIN.indexOf(c)));
                return address.toString();
            }
            case "LTC":
                return org.bitcoinj.core.Base58.encodeChecked(script ? 0x32 : 0x30, keyHash);
            default:
                return org.bitcoinj.core.Base58.encodeChecked(script ? 5 : 0, keyHash);
        }
    }

    /** GET news/coin (CoinNewsModle rows): the news of the coin that q names ("LTC/USDT"), newest first, paged. */
    private Reply coinNews(Request r, User u) {
        int coin = market.id(r.param("q").split("/")[0]);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.load("news/coin").getAsJsonArray()) {
            if (intOf(e.getAsJsonObject(), "coinbase_id") == coin) rows.add(e.getAsJsonObject());
        }
        return Reply.ok(array(page(rows, r)));
    }

    /**
     * GET rank/new-coin (NewCoinModle rows): the new coins of the data file, paged; with expand=more
     * those that a market pair already trades (the app shows them with their project page), else
     * those not yet trading.
     */
    private Reply newCoins(Request r, User u) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.load("rank/new-coin").getAsJsonArray()) {
            JsonObject o = newCoin(r, e.getAsJsonObject());
            if ((intOf(o, "special_code") == 0) == "more".equals(r.param("expand"))) rows.add(o);
        }
        return Reply.ok(array(page(rows, r)));
    }

    /**
     * A new coin (NewCoinModle) from its row of rank/new-coin: its name, icon, price, 24 h change and
     * volume from the market, its introduction and white paper from coin/_/f10/base-info, and
     * special_code 0 when a market pair trades it, else 1 (not yet trading).
     */
    private JsonObject newCoin(Request r, JsonObject row) {
        JsonObject o = row.deepCopy();
        int coin = intOf(o, "coinbase_id");
        o.addProperty("coinbase_name", market.name(coin));
        o.addProperty("pic", market.icon(coin));
        JsonObject basics = rowOf("coin/_/f10/base-info", "id", String.valueOf(coin));
        if (basics != null) {
            o.addProperty("content", str(basics, "content"));
            o.addProperty("white_paper_url", str(basics, "white_paper_url"));
        }
        o.addProperty("special_code", exchangesOf(coin).isEmpty() ? 1 : 0);
        JsonObject spec = obj("coinbase_price_view", price(r, market.price(coin)));
        spec.addProperty("change_pct_view", String.format(Locale.US, "%.2f", market.changePct(coin)));
        spec.addProperty("volume_24h_view", money(r, turnover(r, coin, Market.USDT)));
        o.add("spec", spec);
        return o;
    }

    /**
     * GET coin/rate/{id} (ProjectRatingDetailModle): coin {id}'s entry of coin/rate/_ (what its
     * ratings cover and each agency's grade), with type 1 only the grades with a report, sorted by
     * sort ("score" or "datetime", "-" first for descending), paged.
     */
    private Reply coinRatings(Request r, User u) {
        JsonElement entry = data.load("coin/rate/_").getAsJsonObject().get(r.path.split("/")[2]);
        if (entry == null) return Reply.fail(404, "No ratings for this coin");
        JsonObject o = entry.getAsJsonObject();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("list")) {
            if (toInt(r.param("type")) != 1 || !str(e.getAsJsonObject(), "url").isEmpty()) rows.add(e.getAsJsonObject());
        }
        String sort = r.param("sort");
        Comparator<JsonObject> by = sort.endsWith("score") ? Comparator.comparingInt((JsonObject row) -> grade(str(row, "score")))
                : Comparator.comparing((JsonObject row) -> str(row, "datetime"));
        if (sort.endsWith("score") || sort.endsWith("datetime")) rows.sort(sort.startsWith("-") ? by.reversed() : by);
        o.add("list", array(page(rows, r)));
        return Reply.ok(o);
    }

    /** A rating grade's rank, higher for a better one: "A+" over "A" over "A-" over "B+". */
    private static int grade(String score) {
        if (score.isEmpty()) return 0;
        return ('Z' - Character.toUpperCase(score.charAt(0))) * 3 + (score.endsWith("+") ? 1 : score.endsWith("-") ? -1 : 0);
    }

    /** The category that coin/category/{id}/... names, from coin/category/list; null when none. */
    private JsonObject category(Request r) {
        return rowOf("coin/category/list", "id", r.path.split("/")[2]);
    }

    /** The row of a data file's list whose key reads value; null when there is none. */
    private JsonObject rowOf(String file, String key, String value) {
        for (JsonElement e : data.load(file).getAsJsonArray()) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** GET coin/category/{id}/coin (SingleCurrencyModle.ModleData rows): the rows of the category's coin_ids. */
    private List<JsonObject> categoryCoins(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        JsonObject category = category(r);
        if (category == null) return rows;
        for (JsonElement id : category.getAsJsonArray("coin_ids")) {
            JsonObject row = market.coinRow(id.getAsInt());
            if (row != null) rows.add(row);
        }
        return rows;
    }

    /** GET coin/category/{id}/info (CQInfoModle): the category's change and how many of its coins rose and fell. */
    private Reply categoryInfo(Request r, User u) {
        JsonObject category = category(r);
        if (category == null) return Reply.fail(404, "No such category");
        int up = 0;
        int down = 0;
        for (JsonObject row : categoryCoins(r)) {
            double pct = toDouble(row.getAsJsonObject("spec").get("change_pct_view").getAsString());
            if (pct > 0) up++;
            if (pct < 0) down++;
        }
        JsonObject counts = obj("up", String.valueOf(up));
        counts.addProperty("down", String.valueOf(down));
        JsonObject o = obj("change_pct_view", category.get("change_pct_view").getAsString());
        o.add("coin_change_pct", counts);
        return Reply.ok(o);
    }

    /**
     * GET exchange/{id}/twitter (ExchangeTwitterModle rows) | exchange/{id}/notice
     * (ExchangeNoticeModle rows): the file's rows of exchange {id}, newest first.
     */
    private Reply ofExchange(Request r, String file) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.load(file).getAsJsonArray()) {
            if (e.getAsJsonObject().get("exchange_id").getAsString().equals(r.path.split("/")[1])) rows.add(e.getAsJsonObject());
        }
        return Reply.ok(array(page(rows, r)));
    }

    /**
     * GET superex/exchange/symbol-detail (TradeBaseInfo): the data file's answer with the pair asked
     * for (coinbase_id, coinquote_id; USDT when absent) and its current price.
     */
    private Reply symbolDetail(Request r, User u) {
        JsonElement file = data.find(r.verb, r.path, new HashMap<>());
        if (file == null || !file.isJsonObject()) return null;
        JsonObject o = file.getAsJsonObject().deepCopy();
        int base = toInt(r.param("coinbase_id"));
        int quote = toInt(r.param("coinquote_id"));
        if (!market.isCoin(base)) base = intOf(o, "coinbase_id");
        if (!market.isCoin(quote)) quote = intOf(o, "coinquote_id");
        int exchange = r.path.contains("fusion") ? Market.FUSION_EXCHANGE : MarketSocket.HOUSE_EXCHANGE;
        JsonObject row = market.pairRow(exchange, base, quote);
        if (row == null) return Reply.fail(40003, "This pair is not traded here");
        o.addProperty("exchange_id", exchange);
        o.addProperty("coinbase_id", base);
        o.addProperty("coinquote_id", quote);
        o.addProperty("coinbase_name", market.name(base));
        o.addProperty("coinquote_name", market.name(quote));
        o.addProperty("exchange_coinpair_id", intOf(row, "id"));
        spread(o, base, quote);
        JsonObject spec = new JsonObject();
        spec.addProperty("ratio_view", MarketSocket.fmt(market.price(base) / market.price(quote)));
        spec.addProperty("coinbase_price_view", MarketSocket.fmt(market.price(base)));
        spec.addProperty("coinquote_price_view", MarketSocket.fmt(market.price(quote)));
        o.add("spec", spec);
        return Reply.ok(o);
    }

    /** A pair's price on its dearest and on its cheapest exchange, as shares of the market's price. */
    private static final double DEAREST = 1.004;
    private static final double CHEAPEST = 0.998;

    /**
     * Sets the answer's spread (TradeBaseInfo.Spread) to the pair's price on the file's dearest and
     * cheapest exchanges, 0.4% above and 0.2% below the market's (as rank/coin and the home page
     * give them); no spread when either exchange lists no such pair.
     */
    private void spread(JsonObject o, int base, int quote) {
        JsonObject s = o.get("spread") instanceof JsonObject ? o.getAsJsonObject("spread") : null;
        if (s == null || market.pairRow(toInt(str(s, "max_exchange_id")), base, quote) == null
                || market.pairRow(toInt(str(s, "min_exchange_id")), base, quote) == null) {
            o.add("spread", JsonNull.INSTANCE);
            return;
        }
        double ratio = market.price(base) / market.price(quote);
        s.addProperty("max_price", MarketSocket.fmt(ratio * DEAREST));
        s.addProperty("min_price", MarketSocket.fmt(ratio * CHEAPEST));
    }

    /**
     * GET coin/{id}/kline (SpreadModle): fields [ts, open, high, low, close, volume] and 120 candles
     * of the period asked for (1m, 5m, 15m, 30m, 1h, 4h, 1d, 1w; 0m is the time line), ending at the
     * coin's current price. The walk is seeded by coin and period, so a chart repeats.
     */
    private Reply kline(Request r, User u) {
        int coin = toInt(r.param("coinbase_id"));
        if (!market.isCoin(coin)) coin = toInt(r.path.split("/")[1].split(":")[0]);
        if (!market.isCoin(coin)) coin = 1;
        int quote = quoteOf(r);
        String period = r.param("period").isEmpty() ? "1h" : r.param("period");
        long step = periodSeconds(period);
        int count = 120;
        double last = market.price(coin) / market.price(quote);
        Random walk = walk(coin, period);
        double[] close = closes(walk, last, count);
        long end = System.currentTimeMillis() / 1000 / step * step;
        JsonArray values = new JsonArray();
        for (int i = 0; i < count; i++) {
            double open = i == 0 ? close[0] * (1 + (walk.nextDouble() - 0.5) / 100) : close[i - 1];
            double high = Math.max(open, close[i]) * (1 + walk.nextDouble() / 200);
            double low = Math.min(open, close[i]) * (1 - walk.nextDouble() / 200);
            JsonArray c = new JsonArray();
            c.add(end - (count - 1 - i) * step);
            c.add(new BigDecimal(MarketSocket.fmt(open)));
            c.add(new BigDecimal(MarketSocket.fmt(high)));
            c.add(new BigDecimal(MarketSocket.fmt(low)));
            c.add(new BigDecimal(MarketSocket.fmt(close[i])));
            c.add(new BigDecimal(String.format(Locale.US, "%.4f", 10 + walk.nextDouble() * 90)));
            values.add(c);
        }
        JsonArray fields = new JsonArray();
        for (String f : new String[]{"ts", "open", "high", "low", "close", "volume"}) fields.add(f);
        JsonObject o = new JsonObject();
        o.add("fields", fields);
        o.add("values", values);
        return Reply.ok(o);
    }

    /** The walk that a coin's candles of period are drawn from: seeded by coin and period, so a chart repeats. */
    private static Random walk(int coin, String period) {
        return new Random(coin * 31L + period.hashCode());
    }

    /** The first draws of walk: count closes, older first, ending at last (each within 1% of the next). */
    private static double[] closes(Random walk, double last, int count) {
        double[] close = new double[count];
        close[count - 1] = last;
        for (int i = count - 2; i >= 0; i--) close[i] = close[i + 1] * (1 + (walk.nextDouble() - 0.5) / 50);
        return close;
    }

    /**
     * GET coin/{id}/kline/spread (SpreadModle): for each time (in ms) of the coin's K-line of the
     * period asked for (1h when none) in the quote asked for (else USDT), as coin/{id}/kline draws
     * it, the coin's highest and lowest price among the exchanges that list it in that quote, taken
     * as the arbitrage list and the pairs' spreads take them (DEAREST, CHEAPEST of the close), in the
     * request's unit; their spread; the coin's volume over the candle (its share of the 24 h
     * turnover); and the names of the two exchanges and of their quotes. Which exchanges are dearest
     * and cheapest changes from candle to candle, the last one's being the arbitrage list's; on a
     * single exchange high and low are its price and the spread is 0; listed nowhere, no rows.
     */
    private Reply spreadLine(Request r, User u) {
        int coin = toInt(r.path.split("/")[1]);
        if (!market.isCoin(coin)) return null;
        int quote = quoteOf(r);
        List<JsonObject> listed = new ArrayList<>();
        for (int exchange : exchangesOf(coin)) {
            JsonObject row = market.pairRow(exchange, coin, quote);
            if (row != null) listed.add(row);
        }
        int n = listed.size();
        // the last candle's dearest and cheapest exchanges: those the arbitrage list names for the coin
        int lastDear = -1;
        int lastCheap = -1;
        JsonObject arbitrage = rowOf("rank/coin[sort=-spread]", "coinbase_id", String.valueOf(coin));
        for (int k = 0; arbitrage != null && intOf(arbitrage, "coinquote_id") == quote && k < n; k++) {
            String name = str(listed.get(k), "exchange_name_view");
            if (name.equals(str(arbitrage.getAsJsonObject("exchange_high"), "name"))) lastDear = k;
            if (name.equals(str(arbitrage.getAsJsonObject("exchange_low"), "name"))) lastCheap = k;
        }
        String period = r.param("period").isEmpty() ? "1h" : r.param("period");
        long step = periodSeconds(period);
        int count = 120;
        Random walk = walk(coin, period);
        double[] close = closes(walk, market.price(coin) / market.price(quote), count);
        long end = System.currentTimeMillis() / 1000 / step * step;
        double high = n > 1 ? DEAREST : 1;
        double low = n > 1 ? CHEAPEST : 1;
        double turnover = turnover(r, coin, quote);
        JsonArray values = new JsonArray();
        for (int i = 0; n > 0 && i < count; i++) {
            int dear = walk.nextInt(n);
            int cheap = n > 1 ? (dear + 1 + walk.nextInt(n - 1)) % n : dear;
            if (i == count - 1 && n > 1 && lastDear >= 0 && lastCheap >= 0) {
                dear = lastDear;
                cheap = lastCheap;
            }
            double usd = close[i] * market.price(quote);
            JsonArray c = new JsonArray();
            c.add((end - (count - 1 - i) * step) * 1000);
            c.add(price(r, usd * high));
            c.add(price(r, usd * low));
            c.add(price(r, usd * (high - low)));
            c.add(usd(turnover * step / 86400 * (0.5 + walk.nextDouble()) / usd));
            c.add(str(listed.get(dear), "exchange_name_view"));
            c.add(str(listed.get(cheap), "exchange_name_view"));
            c.add(str(listed.get(dear), "coinquote_name"));
            c.add(str(listed.get(cheap), "coinquote_name"));
            values.add(c);
        }
        JsonArray fields = new JsonArray();
        for (String f : new String[]{"ts", "high", "low", "spread", "volume", "high_exchange", "low_exchange",
                "high_coinquote_name", "low_coinquote_name"}) fields.add(f);
        JsonObject o = new JsonObject();
        o.add("fields", fields);
        o.add("values", values);
        return Reply.ok(o);
    }

    /**
     * GET coin/{id}/quote (SelectCoinPairModle rows): the pairs the picker switches between, the
     * coin's pairs on the exchange asked for (exchange_id) or, for the coin itself, one row (exchange
     * id 1, no exchange name) for each quote the market trades it in; each at the coin's price in
     * the request's unit, its price in the quote and its 24 h change.
     */
    private Reply coinPairs(Request r, User u) {
        int coin = toInt(r.path.split("/")[1]);
        if (!market.isCoin(coin)) return null;
        int exchange = toInt(r.param("exchange_id"));
        boolean itself = market.exchangeName(exchange) == null;
        Set<Integer> quotes = new LinkedHashSet<>();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : market.pairRows()) {
            int quote = intOf(row, "coinquote_id");
            if (intOf(row, "coinbase_id") != coin || (itself ? !quotes.add(quote) : intOf(row, "exchange_id") != exchange)) continue;
            if (itself) {
                row.addProperty("exchange_id", 1);
                row.addProperty("exchange_name_view", "");
            }
            row.addProperty("coinquote_name_view", str(row, "coinquote_name"));
            withPrice(r, row.getAsJsonObject("spec"), coin, quote);
            rows.add(row);
        }
        return Reply.ok(array(rows));
    }

    /** Sets a pair's spec to the coin's price in the request's unit, its price in the quote and its 24 h change; returns the spec. */
    private JsonObject withPrice(Request r, JsonObject spec, int coin, int quote) {
        spec.addProperty("coinbase_price_view", price(r, market.price(coin)));
        spec.addProperty("ratio_view", MarketSocket.fmt(market.price(coin) / market.price(quote)));
        spec.addProperty("change_pct_view", String.format(Locale.US, "%.2f", market.changePct(coin)));
        return spec;
    }

    /**
     * GET coin/{id}/info (BitBaseModle.BitInfoModle): the data file's answer for the pair asked for
     * (exchange_id, coinquote_id; USDT when absent) or, with exchange id 1 or none, for the coin
     * itself, which the app knows by exchange id 1 and which is not in trade mode; with its names, price and
     * the user's watchlist state.
     */
    private Reply coinInfo(Request r, User u) {
        JsonElement file = data.find(r.verb, r.path, new HashMap<>());
        int base = toInt(r.path.split("/")[1]);
        if (file == null || !file.isJsonObject() || !market.isCoin(base)) return null;
        JsonObject o = file.getAsJsonObject().deepCopy();
        int exchange = toInt(r.param("exchange_id"));
        int quote = quoteOf(r);
        boolean coin = exchange <= 1;
        o.addProperty("exchange_id", coin ? 1 : exchange);
        o.addProperty("coinbase_id", base);
        o.addProperty("coinquote_id", quote);
        o.addProperty("coinbase_name", market.name(base));
        o.addProperty("coinbase_name_view", market.name(base));
        o.addProperty("coinquote_name", market.name(quote));
        o.addProperty("coinquote_name_view", market.name(quote));
        JsonObject row = coin ? null : market.pairRow(exchange, base, quote);
        String exchangeName = row == null ? "" : row.get("exchange_name_view").getAsString();
        o.addProperty("exchange_name", exchangeName);
        o.addProperty("exchange_name_view", exchangeName);
        o.addProperty("ws_exchange_id", coin ? "" : String.valueOf(exchange));
        o.addProperty("option_exchange_id", coin ? "" : String.valueOf(exchange));
        // a coin on its own is traded on no exchange: its trades come over HTTP, as its order book does
        if (coin) o.addProperty("is_trade", 0);
        boolean watched = u != null && (coin ? u.watchCoins.contains(base) : u.watchPairs.contains(exchange + ":" + base + ":" + quote));
        o.addProperty("is_optional", watched ? 1 : 0);
        JsonObject spec = new JsonObject();
        spec.addProperty("coinbase_price_view", MarketSocket.fmt(market.price(base)));
        spec.addProperty("ratio_view", MarketSocket.fmt(market.price(base) / market.price(quote)));
        spec.addProperty("change_pct_view", String.format(Locale.US, "%.2f", market.changePct(base)));
        o.add("spec", spec);
        return Reply.ok(o);
    }

    /**
     * GET coin/{id}/easy-spec | future/{id}/easy-spec (BitBaseModle.BasicIndicator): the coin's
     * current price in the request's unit, its 24 h high and low (in the quote on a pair's page, in
     * the request's unit on a coin's or a contract's) and, from the market's 24 h turnover of the pair
     * asked for (else of the coin) and its market value, its 24 h volume in the coin, turnover in the
     * quote and turnover rate; a contract's total (amount_total_view) is its open interest.
     */
    private Reply easySpec(Request r, User u) {
        JsonElement file = data.find(r.verb, r.path, new HashMap<>());
        int base = toInt(r.path.split("/")[1]);
        if (file == null || !file.isJsonObject() || !market.isCoin(base)) return null;
        JsonObject o = file.getAsJsonObject().deepCopy();
        int quote = quoteOf(r);
        double price = market.price(base);
        // the app takes exchange id 1 (or none) for the coin itself, as coin/{id}/info answers it
        boolean pair = r.path.startsWith("coin/") && toInt(r.param("exchange_id")) > 1;
        o.addProperty("coinbase_price_view", price(r, price));
        o.addProperty("ratio_view", MarketSocket.fmt(price / market.price(quote)));
        o.addProperty("change_pct_view", String.format(Locale.US, "%.2f", market.changePct(base)));
        o.addProperty("high_view", pair ? MarketSocket.fmt(price * 1.02 / market.price(quote)) : price(r, price * 1.02));
        o.addProperty("low_view", pair ? MarketSocket.fmt(price * 0.97 / market.price(quote)) : price(r, price * 0.97));
        double turnover = turnover(r, base, quote);
        double cap = marketValue(base);
        o.addProperty("volume_24h_view", usd(turnover / price));
        o.addProperty("amount_view", usd(turnover / price));
        o.addProperty("amount_24h_view", usd(turnover / market.price(quote)));
        JsonObject contract = r.path.startsWith("future/") ? contract(toInt(r.param("exchange_id")), base) : null;
        o.addProperty("amount_total_view", money(r, contract == null ? cap : openInterest(contract)));
        o.addProperty("turnover_rate_view", usd(cap > 0 ? turnover / cap * 100 : 0));
        o.addProperty("turnover_rate_pct_view", usd(cap > 0 ? turnover / cap * 100 : 0));
        return Reply.ok(o);
    }

    /** The exchanges that list a pair of the coin (as base), in the market's order. */
    private Set<Integer> exchangesOf(int coin) {
        Set<Integer> exchanges = new LinkedHashSet<>();
        for (JsonObject row : market.pairRows()) {
            if (intOf(row, "coinbase_id") == coin) exchanges.add(intOf(row, "exchange_id"));
        }
        return exchanges;
    }

    /** The coin's market value in USD as the market lists it, 0 when it lists none. */
    private double marketValue(int coin) {
        return market.coinRow(coin) == null ? 0 : toDouble(str(market.coinRow(coin).getAsJsonObject("spec"), "amount_total_view"));
    }

    /** The quote coin a market request asks for (coinquote_id), USDT when it names none the market holds. */
    private int quoteOf(Request r) {
        return market.isCoin(toInt(r.param("coinquote_id"))) ? toInt(r.param("coinquote_id")) : Market.USDT;
    }

    /** The 24 h turnover in USD of the pair asked for (exchange_id), else of the coin, as the market lists it. */
    private double turnover(Request r, int base, int quote) {
        JsonObject row = market.pairRow(toInt(r.param("exchange_id")), base, quote);
        if (row == null) row = market.coinRow(base);
        return row == null ? 0 : toDouble(str(row.getAsJsonObject("spec"), "volume_24h_view"));
    }

    /**
     * The money {in, out} in USD that flowed into and out of the coin on day {@code daysAgo} (0 =
     * the last 24 h): its turnover, a day's own share of it, split by its 24 h change (a rising
     * coin takes in more than it gives out).
     */
    private double[] flows(int base, int quote, Request r, int daysAgo) {
        double day = turnover(r, base, quote) * (daysAgo == 0 ? 1 : 1 + 0.15 * Math.sin(base + daysAgo));
        double in = 0.5 + Math.max(-0.2, Math.min(0.2, market.changePct(base) / 100 + (daysAgo == 0 ? 0 : 0.03 * Math.cos(base * 3 + daysAgo))));
        return new double[]{day * in, day * (1 - in)};
    }

    /**
     * GET coin/{id}/fund/index (CoinFundModle) for a period (1h, 1d, 7d): the coin's net inflow and
     * its share of the money moved, the net inflow over the period's steps, and the money in and
     * out split by order size (big, normal, small).
     */
    private Reply coinFunds(Request r, User u) {
        int coin = toInt(r.path.split("/")[1]);
        if (!market.isCoin(coin)) return null;
        int quote = quoteOf(r);
        String period = r.param("period");
        int days = "7d".equals(period) ? 7 : 1;
        double in = 0;
        double out = 0;
        for (int d = 0; d < days; d++) {
            double[] day = flows(coin, quote, r, d);
            in += day[0];
            out += day[1];
        }
        int steps = "7d".equals(period) ? 7 : "1h".equals(period) ? 6 : 24;
        long step = "7d".equals(period) ? 86400 : "1h".equals(period) ? 600 : 3600;
        if ("1h".equals(period)) {
            in /= 24;
            out /= 24;
        }
        JsonObject info = obj("in", money(r, in - out));
        info.addProperty("in_change_pct", usd(in + out > 0 ? (in - out) / (in + out) * 100 : 0));
        JsonArray detail = new JsonArray();
        double weights = 0;
        for (int i = 0; i < steps; i++) weights += 1 + 0.5 * Math.sin(coin * 7 + i);
        long now = System.currentTimeMillis() / 1000 / step * step;
        for (int i = 0; i < steps; i++) {
            double[] day = days == 7 ? flows(coin, quote, r, steps - 1 - i) : null;
            double net = day != null ? day[0] - day[1] : (in - out) * (1 + 0.5 * Math.sin(coin * 7 + i)) / weights;
            JsonObject point = obj("ts_view", new SimpleDateFormat(days == 7 ? "MM-dd" : "HH:mm", Locale.US).format(new Date((now - (steps - 1 - i) * step) * 1000)));
            point.addProperty("val", money(r, net));
            detail.add(point);
        }
        JsonObject pie = new JsonObject();
        String[] sizes = {"big", "normal", "small"};
        for (int i = 0; i < 3; i++) {
            pie.addProperty("in_" + sizes[i], money(r, in * ORDER_SHARES[0][i]));
            pie.addProperty("in_" + sizes[i] + "_view", money(r, in * ORDER_SHARES[0][i]));
            pie.addProperty("out_" + sizes[i], money(r, out * ORDER_SHARES[1][i]));
            pie.addProperty("out_" + sizes[i] + "_view", money(r, out * ORDER_SHARES[1][i]));
        }
        JsonObject line = new JsonObject();
        line.add("fund_detail", detail);
        line.add("fund_pie", pie);
        JsonObject o = new JsonObject();
        o.add("info", info);
        o.add("line", line);
        return Reply.ok(o);
    }

    /** GET coin/{id}/fund/list (CoinFundModle.ListModle rows): the money in, out and net of the coin's last seven days, newest first. */
    private Reply coinFundDays(Request r, User u) {
        int coin = toInt(r.path.split("/")[1]);
        if (!market.isCoin(coin)) return null;
        int quote = quoteOf(r);
        JsonArray out = new JsonArray();
        for (int d = 0; d < 7; d++) {
            double[] day = flows(coin, quote, r, d);
            JsonObject row = obj("ts_view", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - d * 86400000L)));
            row.addProperty("in_view", money(r, day[0]));
            row.addProperty("out_view", money(r, day[1]));
            row.addProperty("net_view", money(r, day[0] - day[1]));
            out.add(row);
        }
        return Reply.ok(out);
    }

    /**
     * GET coin/carry-tool (CalculationFragmentDialog): buying count coins (coin_name) at the lowest
     * price the arbitrage list (rank/coin, sort -spread) shows for it and selling them at the
     * highest, in the request's unit: the fee, CARRY_FEE_PCT of each side, and the profit after it.
     */
    private Reply carryTool(Request r, User u) {
        double count = toDouble(r.param("count"));
        JsonObject row = null;
        for (JsonElement e : data.find("GET", "rank/coin", Map.of("sort", "-spread")).getAsJsonArray()) {
            if (str(e.getAsJsonObject(), "name").equalsIgnoreCase(r.param("coin_name"))) row = e.getAsJsonObject();
        }
        if (row == null) return Reply.fail(404, "No spread for this coin");
        if (count <= 0) return Reply.fail(400, "Enter an amount");
        JsonObject high = row.getAsJsonObject("exchange_high");
        JsonObject low = row.getAsJsonObject("exchange_low");
        double sell = count * toDouble(str(high, "price_view")) * market.price(market.id(str(high, "coinquote_name")));
        double buy = count * toDouble(str(low, "price_view")) * market.price(market.id(str(low, "coinquote_name")));
        double fee = (sell + buy) * CARRY_FEE_PCT / 100;
        JsonObject o = obj("fee_view", money(r, fee));
        o.addProperty("spread_profit_view", money(r, sell - buy - fee));
        o.addProperty("rate_fee", CARRY_FEE_PCT);
        o.addProperty("profit", toDouble(money(r, sell - buy - fee)));
        return Reply.ok(o);
    }

    /** The exchanges' trading fee, in percent of what is bought or sold, that the arbitrage calculator counts. */
    private static final double CARRY_FEE_PCT = 0.1;

    /**
     * GET v2/home/index (HomeDataModle): the data file's home page, its OTC rows at each coin's
     * price in the request's unit, with the coin's own change, its highest and lowest exchange
     * prices in the row's quote, their spread and the day's money in, out and net (net = in - out,
     * its share of the money moved) in the request's unit.
     */
    private Reply homeIndex(Request r, User u) {
        JsonElement file = data.find(r.verb, r.path, r.params);
        if (file == null || !file.isJsonObject()) return null;
        JsonObject o = file.getAsJsonObject().deepCopy();
        if (!o.has("otc_market")) return Reply.ok(o);
        for (JsonElement e : o.getAsJsonArray("otc_market")) {
            JsonObject row = e.getAsJsonObject();
            int coin = intOf(row, "coinbase_id");
            int quote = intOf(row, "coinquote_id");
            double ratio = market.price(coin) / market.price(quote);
            JsonObject spec = row.getAsJsonObject("spec");
            spec.addProperty("price_view", money(r, market.price(coin)));
            spec.addProperty("coinbase_price_view", money(r, market.price(coin)));
            spec.addProperty("change_pct_view", String.format(Locale.US, "%.2f", market.changePct(coin)));
            row.getAsJsonObject("exchange_high").addProperty("price_view", MarketSocket.fmt(ratio * DEAREST));
            row.getAsJsonObject("exchange_low").addProperty("price_view", MarketSocket.fmt(ratio * CHEAPEST));
            // the spread (high less low) and the day's money in and out, in the request's unit
            row.addProperty("spread_view", price(r, ratio * (DEAREST - CHEAPEST) * market.price(quote)));
            double[] flow = flows(coin, quote, r, 0);
            String in = money(r, flow[0]);
            String out = money(r, flow[1]);
            row.addProperty("in_view", in);
            row.addProperty("out_view", out);
            row.addProperty("net_view", usd(toDouble(in) - toDouble(out)));
            row.addProperty("value_view", usd(toDouble(in) - toDouble(out)));
            row.addProperty("amount_ratio_view", usd(flow[0] + flow[1] > 0 ? (flow[0] - flow[1]) / (flow[0] + flow[1]) * 100 : 0));
        }
        return Reply.ok(o);
    }

    private static long periodSeconds(String period) {
        try {
            long n = Long.parseLong(period.replaceAll("[^0-9]", ""));
            if (n <= 0) n = 1;
            if (period.endsWith("m")) return 60 * n;
            if (period.endsWith("h")) return 3600 * n;
            if (period.endsWith("d")) return 86400 * n;
            if (period.endsWith("w")) return 7 * 86400 * n;
        } catch (NumberFormatException ignored) {
            // fall through
        }
        return 3600;
    }

    // ----------------------------------------------------------------------------- orders

    /**
     * POST superex/exchange/place-order: side buy|sell, type market|limit|stop-limit, price, amount
     * (for a market buy: the quote amount to spend). A market order, or a limit order at or past the
     * current price, is filled at once; others stay open and hold their funds.
     */
    private Reply placeOrder(Request r, User u, String account) {
        int base = toInt(r.param("coinbase_id"));
        int quote = toInt(r.param("coinquote_id"));
        String type = r.param("type").isEmpty() ? "limit" : r.param("type");
        boolean buy = "buy".equals(r.param("side")) || type.startsWith("buy-");
        if (type.startsWith("buy-") || type.startsWith("sell-")) type = type.substring(type.indexOf('-') + 1);
        double amount = toDouble(r.param("amount"));
        double price = toDouble(r.param("price"));
        double now = market.price(base) / market.price(quote);
        if (amount <= 0) return Reply.fail(400, "Enter an amount");
        if (!"market".equals(type) && price <= 0) return Reply.fail(400, "Enter a price");
        boolean fill = "market".equals(type) || "limit".equals(type) && (buy ? price >= now : price <= now);
        double dealPrice = "market".equals(type) ? now : price;
        double baseAmount = "market".equals(type) && buy ? amount / now : amount;
        double quoteAmount = "market".equals(type) && buy ? amount : amount * dealPrice;
        double[] pay = u.balance(account, buy ? quote : base);
        double need = buy ? quoteAmount : baseAmount;
        if (pay[0] + 1e-12 < need) return Reply.fail(40001, "Insufficient balance");
        pay[0] -= need;
        if (fill) {
            u.balance(account, buy ? base : quote)[0] += buy ? baseAmount : quoteAmount;
        } else {
            pay[1] += need;
        }
        JsonObject order = new JsonObject();
        String id = String.valueOf(nextId++);
        long ts = System.currentTimeMillis() / 1000;
        order.addProperty("id", id);
        order.addProperty("coinbase_id", base);
        order.addProperty("coinquote_id", quote);
        order.addProperty("exchange_id", "fusion".equals(account) ? Market.FUSION_EXCHANGE
                : account.startsWith("v1:") ? toInt(account.substring(3)) : MarketSocket.HOUSE_EXCHANGE);
        order.addProperty("account", account);
        order.addProperty("type", (buy ? "buy-" : "sell-") + type);
        order.addProperty("type_view", (buy ? "Buy " : "Sell ") + type);
        order.addProperty("direction", buy ? 2 : 1);
        order.addProperty("action", fill ? "2" : "1");
        order.addProperty("ts", ts);
        order.addProperty("datetime_view", time(ts));
        order.addProperty("cancel_status", "0");
        order.addProperty("cancel_status_view", "");
        JsonObject spec = new JsonObject();
        spec.addProperty("price_view", num(dealPrice));
        spec.addProperty("amount_view", num(amount));
        spec.addProperty("deal_amount_view", fill ? num(baseAmount) : "0");
        spec.addProperty("deal_price_avg_view", fill ? num(dealPrice) : "0");
        spec.addProperty("deal_cash_amount_view", fill ? num(quoteAmount) : "0");
        spec.addProperty("deal_fees_view", "0");
        spec.addProperty("vol_view", num(quoteAmount));
        spec.addProperty("stop_price_view", r.param("stop_price"));
        spec.addProperty("stop_limit_status", "stop-limit".equals(type) ? "1" : "0");
        spec.addProperty("stop_limit_status_view", "stop-limit".equals(type) ? "Waiting" : "");
        spec.addProperty("price_view_unit", market.name(quote));
        spec.addProperty("amount_view_unit", market.name(buy && "market".equals(type) ? quote : base));
        spec.addProperty("deal_amount_view_unit", market.name(base));
        spec.addProperty("deal_price_avg_view_unit", market.name(quote));
        spec.addProperty("vol_view_unit", market.name(quote));
        // the fee is taken from what the order brings in
        spec.addProperty("deal_fees_view_unit", market.name(buy ? base : quote));
        order.add("spec", spec);
        order.addProperty("held", buy ? quoteAmount : baseAmount);
        if ("fusion".equals(account) && buy && !fill) {
            // the take-profit the fusion account offers on an open limit buy (place-tp-order)
            JsonObject sell = obj("limit_percent", "10%");
            sell.addProperty("amount", num(amount));
            sell.addProperty("price", num(price * 1.1));
            order.add("sell", sell);
        }
        setState(order, fill ? "4" : "1");
        u.orders.add(0, order);
        return Reply.ok(fill ? "Order filled" : "Order placed", obj("id", id));
    }

    /**
     * POST superex/fusion-exchange/place-tp-order (order_id) and batch-place-tp-order (every open
     * one): takes the take-profit an open fusion limit buy offers (its "sell" block): a sell limit
     * order of that amount at that price, which sells what the buy brings in, so it holds nothing.
     */
    private Reply takeProfit(User u, String id) {
        int placed = 0;
        for (JsonObject buy : new ArrayList<>(u.orders)) {
            if (!buy.has("sell") || !"1".equals(buy.get("state").getAsString())) continue;
            if (!id.isEmpty() && !id.equals(buy.get("id").getAsString())) continue;
            JsonObject sell = buy.remove("sell").getAsJsonObject();
            double amount = toDouble(sell.get("amount").getAsString());
            double price = toDouble(sell.get("price").getAsString());
            JsonObject tp = buy.deepCopy();
            tp.addProperty("id", String.valueOf(nextId++));
            tp.addProperty("type", "sell-limit");
            tp.addProperty("type_view", "Sell limit (take-profit)");
            tp.addProperty("direction", 1);
            tp.addProperty("held", 0);
            tp.addProperty("tp_of", buy.get("id").getAsString());
            JsonObject spec = tp.getAsJsonObject("spec");
            spec.addProperty("price_view", num(price));
            spec.addProperty("amount_view", num(amount));
            spec.addProperty("vol_view", num(amount * price));
            spec.addProperty("amount_view_unit", market.name(intOf(buy, "coinbase_id")));
            u.orders.add(0, tp);
            placed++;
        }
        if (placed == 0) return Reply.fail(40002, "No open limit buy to take profit on");
        return Reply.ok("Take-profit order placed", obj("count", placed));
    }

    private static void setState(JsonObject order, String state) {
        order.addProperty("state", state);
        order.addProperty("state_view", "1".equals(state) ? "Cancel" : "4".equals(state) ? "Filled" : "Canceled");
    }

    /**
     * GET superex/exchange/order-list: action 1 = open orders, 2 = history (status 1 filled, 2
     * canceled, else both); side and the pair narrow it; page/per-page.
     */
    private Reply orderList(Request r, User u, String account) {
        boolean open = !"2".equals(r.param("action"));
        String status = r.param("status");
        // a key's signed params may name one state (exchange 9): "partial_filled" lists the open
        // orders partly dealt, "submitted" those not dealt at all
        java.util.regex.Matcher named = java.util.regex.Pattern.compile("(?:^|&)states=([^&]*)").matcher(r.param("params"));
        String states = named.find() ? named.group(1) : "";
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : u.orders) {
            if (!account.equals(o.get("account").getAsString())) continue;
            String state = o.get("state").getAsString();
            if (open != "1".equals(state)) continue;
            boolean dealt = !"0".equals(o.getAsJsonObject("spec").get("deal_amount_view").getAsString());
            if ("submitted".equals(states) && dealt || "partial_filled".equals(states) && !dealt) continue;
            if (!open && "1".equals(status) && !"4".equals(state)) continue;
            if (!open && "2".equals(status) && !"5".equals(state)) continue;
            if (!r.param("coinbase_id").isEmpty() && intOf(o, "coinbase_id") != toInt(r.param("coinbase_id"))) continue;
            if (!r.param("coinquote_id").isEmpty() && intOf(o, "coinquote_id") != toInt(r.param("coinquote_id"))) continue;
            String side = "1".equals(r.param("side")) ? "buy" : "2".equals(r.param("side")) ? "sell" : r.param("side");
            if (!side.isEmpty() && !o.get("type").getAsString().startsWith(side)) continue;
            out.add(o);
        }
        return Reply.ok(array(page(out, r)));
    }

    /** POST superex/exchange/cancel-order: order_id (one id or "11,12,13"), or "all" / empty for every open order. */
    private Reply cancelOrder(Request r, User u, String account) {
        String id = r.param("order_id").isEmpty() ? r.param("ids") : r.param("order_id");
        List<String> ids = Arrays.asList(id.split(","));
        int cancelled = 0;
        for (JsonObject o : u.orders) {
            if (!account.equals(o.get("account").getAsString()) || !"1".equals(o.get("state").getAsString())) continue;
            if (!id.isEmpty() && !"all".equals(id) && !ids.contains(o.get("id").getAsString())) continue;
            boolean buy = o.get("direction").getAsInt() == 2;
            double[] held = u.balance(account, buy ? intOf(o, "coinquote_id") : intOf(o, "coinbase_id"));
            double amount = o.get("held").getAsDouble();
            held[1] -= amount;
            held[0] += amount;
            setState(o, "5");
            o.addProperty("action", "2");
            cancelled++;
        }
        // a take-profit goes with the buy it would sell from
        for (JsonObject tp : u.orders) {
            if (!tp.has("tp_of") || !"1".equals(tp.get("state").getAsString())) continue;
            for (JsonObject buy : u.orders) {
                if (!buy.get("id").getAsString().equals(tp.get("tp_of").getAsString()) || !"5".equals(buy.get("state").getAsString())) continue;
                setState(tp, "5");
                tp.addProperty("action", "2");
            }
        }
        if (cancelled == 0) return Reply.fail(40002, "No such open order");
        return Reply.ok("Order canceled", array(new ArrayList<>()));
    }

    /**
     * POST trade/exchange/{id}/auth (ApiKeyAndSignModle): the user's API key on exchange {id}, made
     * once, and its secret DES-encrypted (ECB, PKCS5, Base64) for this request: the DES key is
     * md5(x-time | user id | Authorization header + exchange id), lower case, characters 8 to 24.
     */
    private Reply exchangeAuth(Request r, User u) {
        String exchange = r.path.split("/")[2];
        String[] key = exchangeKeys.computeIfAbsent(u.id + ":" + exchange,
                k -> new String[]{UUID.randomUUID().toString(), UUID.randomUUID().toString().replace("-", "")});
        java.nio.charset.Charset utf8 = java.nio.charset.StandardCharsets.UTF_8;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5")
                    .digest((r.time + "|" + u.id + "|" + r.authorization + exchange).getBytes(utf8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            javax.crypto.Cipher des = javax.crypto.Cipher.getInstance("DES/ECB/PKCS5Padding");
            des.init(javax.crypto.Cipher.ENCRYPT_MODE, javax.crypto.SecretKeyFactory.getInstance("DES")
                    .generateSecret(new javax.crypto.spec.DESKeySpec(hex.substring(8, 24).getBytes(utf8))));
            JsonObject o = obj("api_key", key[0]);
            o.addProperty("sign", Base64.getEncoder().encodeToString(des.doFinal(key[1].getBytes(utf8))));
            return Reply.ok(o);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user's account on exchange {id} reached through an API key; it starts as the spot account does. */
    private String v1Account(String exchange, User u) {
        String account = "v1:" + exchange;
        if (!u.balances.containsKey(account)) {
            for (Map.Entry<Integer, Double> e : START_BALANCE.entrySet()) u.balance(account, e.getKey())[0] = e.getValue();
        }
        return account;
    }

    /**
     * GET trade/exchange/{id}/base-info (TradeBaseInfo): the spot pair's detail, on exchange {id}
     * (with the market's name for it);
     * 40004 when no exchange is named ("0"), so the app asks again with the exchange of a key.
     */
    private Reply v1BaseInfo(Request r, User u) {
        if (toInt(r.path.split("/")[2]) <= 0) return Reply.fail(40004, "Choose an exchange");
        JsonElement file = data.find("GET", "superex/exchange/symbol-detail", new HashMap<>());
        JsonObject o = file.getAsJsonObject().deepCopy();
        int base = market.isCoin(toInt(r.param("coinbase_id"))) ? toInt(r.param("coinbase_id")) : intOf(o, "coinbase_id");
        int quote = market.isCoin(toInt(r.param("coinqoute_id"))) ? toInt(r.param("coinqoute_id")) : intOf(o, "coinquote_id");
        o.addProperty("exchange_id", toInt(r.path.split("/")[2]));
        o.addProperty("coinbase_id", base);
        o.addProperty("coinquote_id", quote);
        o.addProperty("coinbase_name", market.name(base));
        o.addProperty("coinquote_name", market.name(quote));
        String exchangeName = market.exchangeName(toInt(r.path.split("/")[2]));
        if (exchangeName != null) o.addProperty("exchange_name_view", exchangeName);
        spread(o, base, quote);
        JsonObject spec = new JsonObject();
        spec.addProperty("ratio_view", MarketSocket.fmt(market.price(base) / market.price(quote)));
        spec.addProperty("coinbase_price_view", MarketSocket.fmt(market.price(base)));
        spec.addProperty("coinquote_price_view", MarketSocket.fmt(market.price(quote)));
        o.add("spec", spec);
        return Reply.ok(o);
    }

    /**
     * GET v2/trade/exchange/quote (SupportQuoteModle): the exchanges a key trades on (the market's,
     * less the in-house and fusion ones), each with its quote areas and their pairs; when the
     * request names an exchange (exchange_id), only that one gets its areas, the others none.
     */
    private Reply v1Quotes(Request r, User u) {
        int asked = toInt(r.param("exchange_id"));
        Map<Integer, JsonObject> exchanges = new LinkedHashMap<>();
        for (JsonObject row : market.pairRows()) {
            int exchange = intOf(row, "exchange_id");
            if (exchange == MarketSocket.HOUSE_EXCHANGE || exchange == Market.FUSION_EXCHANGE) continue;
            JsonObject e = exchanges.get(exchange);
            if (e == null) {
                e = obj("exchange_id", exchange);
                e.addProperty("exchange_name", market.exchangeName(exchange));
                e.add("quote", new JsonArray());
                exchanges.put(exchange, e);
            }
            if (asked > 0 && asked != exchange) continue;
            int quote = intOf(row, "coinquote_id");
            JsonObject area = null;
            for (JsonElement a : e.getAsJsonArray("quote")) {
                if (intOf(a.getAsJsonObject(), "id") == quote) area = a.getAsJsonObject();
            }
            if (area == null) {
                area = obj("id", quote);
                area.addProperty("name", market.name(quote));
                area.addProperty("pic", market.icon(quote));
                area.add("coinpair", new JsonArray());
                e.getAsJsonArray("quote").add(area);
            }
            JsonObject pair = obj("coinbase_id", intOf(row, "coinbase_id"));
            pair.addProperty("name_view", row.get("name").getAsString());
            pair.addProperty("pic", row.get("pic").getAsString());
            area.getAsJsonArray("coinpair").add(pair);
        }
        return Reply.ok(array(new ArrayList<>(exchanges.values())));
    }

    /** POST trade/exchange/balance-last: get_exchange_id, coinpair "BTC/USDT"; the free base and quote. */
    private Reply v1Balance(Request r, User u) {
        String account = v1Account(r.param("get_exchange_id"), u);
        String[] pair = r.param("coinpair").split("/");
        JsonObject o = new JsonObject();
        o.addProperty("base_balance", num(u.balance(account, market.id(pair[0]))[0]));
        o.addProperty("quote_balance", num(u.balance(account, pair.length > 1 ? market.id(pair[1]) : Market.USDT)[0]));
        return Reply.ok(o);
    }

    /** GET superex/assets/spot-balance (AssetsSpotBalance): what is free for the pair. */
    private Reply spotBalance(Request r, User u, String account) {
        JsonObject o = new JsonObject();
        o.addProperty("coinbase_amount", num(u.balance(account, toInt(r.param("coinbase_id")))[0]));
        o.addProperty("coinquote_amount", num(u.balance(account, toInt(r.param("coinquote_id")))[0]));
        o.addProperty("fusion_currency_is_full", "0");
        return Reply.ok(o);
    }

    /** The coins of one account (AssetsDetailCionBean rows). */
    private JsonArray assetList(Request r, User u, String account) {
        JsonArray out = new JsonArray();
        Map<Integer, double[]> coins = u.balances.getOrDefault(account, new LinkedHashMap<>());
        for (int id = 1; market.isCoin(id); id++) {
            double[] b = coins.getOrDefault(id, new double[2]);
            JsonObject o = new JsonObject();
            o.addProperty("coinbase_id", String.valueOf(id));
            o.addProperty("coinbase_name", market.name(id));
            o.addProperty("pic", market.icon(id));
            o.addProperty("valid_amount", num(b[0]));
            o.addProperty("valid_amount_view", num(b[0]));
            o.addProperty("freeze", num(b[1]));
            o.addProperty("freezen_amount", num(b[1]));
            o.addProperty("freezen_amount_view", num(b[1]));
            o.addProperty("lock_amount", "0");
            o.addProperty("lock_amount_view", "0");
            o.addProperty("total_amount", num(b[0] + b[1]));
            o.addProperty("total_amount_view", num(b[0] + b[1]));
            o.addProperty("balance", num(b[0]));
            o.addProperty("balance_view", money(r, b[0] * market.price(id)));
            o.addProperty("today_extract_amount", num("spot".equals(account) ? withdrawnToday(u, id) : 0));
            o.addProperty("is_recharge", "1");
            o.addProperty("is_extract", "1");
            o.addProperty("is_trade", "1");
            JsonArray chains = new JsonArray();
            chains.add(id == Market.USDT ? "ERC20" : market.name(id));
            o.add("block_chain", chains);
            out.add(o);
        }
        return out;
    }

    /** What the account withdrew of a coin today (its withdrawal records, less the canceled ones). */
    private static double withdrawnToday(User u, int coin) {
        double sum = 0;
        for (JsonObject o : u.records) {
            if (intOf(o, "coinbase_id") == coin && "3".equals(o.get("type").getAsString()) && !"3".equals(o.get("status").getAsString())
                    && time(o.get("datetime").getAsLong()).startsWith(today())) sum -= toDouble(o.get("amount").getAsString());
        }
        return sum;
    }

    /** Total value (OtcInfoBean) of one account, or of all when account is null. */
    private JsonObject assetsTotal(Request r, User u, String account) {
        double usd = 0;
        for (Map.Entry<String, Map<Integer, double[]>> a : u.balances.entrySet()) {
            if (account != null && !account.equals(a.getKey())) continue;
            for (Map.Entry<Integer, double[]> c : a.getValue().entrySet()) {
                usd += (c.getValue()[0] + c.getValue()[1]) * market.price(c.getKey());
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("balance", num(usd));
        o.addProperty("balance_view", money(r, usd));
        o.addProperty("balance_btc_view", num(usd / market.price(1)));
        o.addProperty("level", u.kycLevel);
        o.addProperty("next_level", u.kycLevel + 1);
        o.addProperty("available_extract_bdt", "0");
        o.addProperty("community_extract_bdt", "0");
        return o;
    }

    // ----------------------------------------------------------------------------- transfers

    private static final String[][] TRANSFERS = {
            // type, from, to
            {"1", "otc", "spot"}, {"2", "spot", "otc"}, {"4", "community", "spot"}, {"5", "spot", "fusion"},
            {"6", "fusion", "spot"}, {"7", "spot", "partner"}, {"8", "partner", "spot"}, {"9", "spot", "community"},
    };

    /** GET account/user/balance (TransferAccountBean): the coin's free amount in each account. */
    private Reply transferBalances(Request r, User u) {
        int coin = toInt(r.param("coin_id"));
        JsonObject o = new JsonObject();
        for (String account : new String[]{"spot", "otc", "community", "fusion", "partner"}) {
            o.addProperty("amount_" + account, num(u.balance(account, coin)[0]));
        }
        o.addProperty("amount_partner_min", "0");
        o.addProperty("today_extract_amount", "0");
        o.addProperty("available_extract_amount", num(u.balance("community", coin)[0]));
        o.addProperty("level", u.kycLevel);
        o.addProperty("next_level", u.kycLevel + 1);
        o.addProperty("pic", market.icon(coin));
        return Reply.ok(o);
    }

    /** POST superex/assets/out: coin_id, amount, type (see TRANSFERS); leaves a record. */
    private Reply transfer(Request r, User u) {
        String[] kind = null;
        for (String[] t : TRANSFERS) if (t[0].equals(r.param("type"))) kind = t;
        if (kind == null) return Reply.fail(400, "Unknown transfer type");
        int coin = toInt(r.param("coin_id"));
        double amount = toDouble(r.param("amount"));
        if (amount <= 0) return Reply.fail(400, "Enter an amount");
        double[] from = u.balance(kind[1], coin);
        if (from[0] + 1e-12 < amount) return Reply.fail(40001, "Insufficient balance");
        from[0] -= amount;
        u.balance(kind[2], coin)[0] += amount;
        record(u, coin, "spot".equals(kind[1]) ? "2" : "1", "Transfer " + kind[1] + " to " + kind[2], ("spot".equals(kind[1]) ? "-" : "") + num(amount), "2", "Done");
        if ("partner".equals(kind[2])) partnerRecord(u, coin, 2, "Transfer in", amount, "");
        if ("partner".equals(kind[1])) partnerRecord(u, coin, 3, "Transfer out", -amount, "");
        return Reply.ok("Transferred", null);
    }

    /** A record line of the coin's history (AccountOtcRecordBean.ListBean). type 1 in, 2 out (transfers), 3 withdrawal, 4 trade. */
    private JsonObject record(User u, int coin, String type, String desc, String amount, String status, String statusView) {
        long ts = System.currentTimeMillis() / 1000;
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(nextId++));
        o.addProperty("order_id", o.get("id").getAsString());
        o.addProperty("coinbase_id", String.valueOf(coin));
        o.addProperty("coinbase_name", market.name(coin));
        o.addProperty("pic", market.icon(coin));
        o.addProperty("type", type);
        o.addProperty("type_view", desc);
        o.addProperty("desc", desc);
        o.addProperty("name", desc);
        o.addProperty("amount", amount);
        o.addProperty("amount_view", amount);
        o.addProperty("fee_view", "0");
        o.addProperty("status", status);
        o.addProperty("status_view", statusView);
        o.addProperty("datetime", ts);
        o.addProperty("datetime_view", time(ts));
        u.records.add(0, o);
        return o;
    }

    /** GET superex/assets/get-asset-records (AccountOtcRecordBean): info of the coin plus its records. */
    private Reply assetRecords(Request r, User u, String account) {
        int coin = toInt(r.param("coin_id"));
        String cat = r.param("cat_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : u.records) {
            if (coin > 0 && intOf(o, "coinbase_id") != coin) continue;
            if (!cat.isEmpty() && !"0".equals(cat) && !cat.equals(o.get("type").getAsString())) continue;
            if (!r.param("order_id").isEmpty() && !r.param("order_id").equals(o.get("order_id").getAsString())) continue;
            rows.add(o);
        }
        double[] b = u.balance(account, coin);
        // pending withdrawals are held apart from what open orders hold
        double withdrawing = 0;
        for (JsonObject o : u.records) {
            if (intOf(o, "coinbase_id") == coin && o.has("held") && "0".equals(o.get("status").getAsString())) withdrawing += o.get("held").getAsDouble();
        }
        JsonObject info = new JsonObject();
        info.addProperty("coinbase_id", String.valueOf(coin));
        info.addProperty("coinbase_name", market.name(coin));
        info.addProperty("pic", market.icon(coin));
        info.addProperty("available", num(b[0]));
        info.addProperty("freeze", num(b[1] - withdrawing));
        info.addProperty("balance_view", num(b[0] + b[1]));
        info.addProperty("balance_cny_view", money(r, (b[0] + b[1]) * market.price(coin)));
        info.addProperty("balance_btc_view", num((b[0] + b[1]) * market.price(coin) / market.price(1)));
        info.addProperty("processing_withdrawal", num(withdrawing));
        info.addProperty("risk_control_freeze", "0");
        JsonObject o = new JsonObject();
        o.add("info", info);
        o.add("list", array(page(rows, r)));
        return Reply.ok(o);
    }

    /** A record of the partner account (AssetRecordBean): type 2 transfer in, 3 out, 8 fund, 10 hash-rate and 11 mining payments. */
    private void partnerRecord(User u, int coin, int type, String typeView, double amount, String orderId) {
        JsonObject o = obj("coinbase_id", coin);
        o.addProperty("type", type);
        o.addProperty("type_view", typeView);
        o.addProperty("amount", num(amount));
        o.addProperty("amount_view", num(amount));
        o.addProperty("status", 1);
        o.addProperty("status_view", "Done");
        o.addProperty("date", time(System.currentTimeMillis() / 1000));
        o.addProperty("order_id", orderId);
        o.addProperty("order_id_clean", orderId);
        o.addProperty("user_info", "");
        o.addProperty("frozen_desc", "");
        u.partnerRecords.add(0, o);
    }

    /**
     * GET partner/account/get-asset-records (AccountAssetDetailBean): coin_id, cat_id (a record
     * type; 8 every payment, 12 every rebate; none all), page/per-page. The coin's partner balance
     * with its records, and the sum of the records listed.
     */
    private Reply partnerRecords(Request r, User u) {
        int coin = toInt(r.param("coin_id"));
        String cat = r.param("cat_id");
        List<JsonObject> rows = new ArrayList<>();
        double sum = 0;
        for (JsonObject o : u.partnerRecords) {
            String type = o.get("type").getAsString();
            if (intOf(o, "coinbase_id") != coin || !cat.isEmpty() && !cat.equals(type)
                    && !("8".equals(cat) && Arrays.asList("10", "11", "18").contains(type))
                    && !("12".equals(cat) && Arrays.asList("13", "14").contains(type))) continue;
            rows.add(o);
            sum += toDouble(o.get("amount").getAsString());
        }
        double[] b = u.balance("partner", coin);
        JsonObject info = obj("coinbase_id", coin);
        info.addProperty("coinbase_name", market.name(coin));
        info.addProperty("pic", market.icon(coin));
        info.addProperty("available", num(b[0]));
        info.addProperty("freeze", num(b[1]));
        info.addProperty("balance_view", num(b[0] + b[1]));
        info.addProperty("balance_btc_view", num((b[0] + b[1]) * market.price(coin) / market.price(1)));
        info.addProperty("balance_base_view", money(r, (b[0] + b[1]) * market.price(coin)));
        info.addProperty("output", "0");
        info.addProperty("yesterday_output", "0");
        info.addProperty("yesterday_rake_back", "0");
        JsonObject o = obj("sum", num(sum));
        o.add("info", info);
        o.add("list", array(page(rows, r)));
        return Reply.ok(o);
    }

    /**
     * GET partner/account/get-assets-info (PartnerAccountAssetInfoBean): the partner account's
     * coins (BDT, USDT, BTC and BPC, which its screen shows, then any other it holds) with their
     * amounts, what the user's paid orders have put out in each (output), and whether it can be
     * exchanged for BDT (support_exchange: each coin but BDT, as exchange-bdt-pre takes them); the
     * total in BTC (balance) and in the request's unit (balance_view); the partner level.
     */
    private Reply partnerAssets(Request r, User u) {
        Set<Integer> coins = new LinkedHashSet<>();
        for (String name : new String[]{"BDT", "USDT", "BTC", "BPC"}) coins.add(market.id(name));
        coins.addAll(u.balances.getOrDefault("partner", new HashMap<>()).keySet());
        JsonArray list = new JsonArray();
        double usd = 0;
        for (int coin : coins) {
            double[] b = u.balance("partner", coin);
            BigDecimal output = BigDecimal.ZERO;
            for (JsonObject o : u.partnerOrders) {
                if (intOf(o, "output_coin_id") == coin) output = output.add(new BigDecimal(withIncome(o).getAsJsonObject("order").get("summary_income").getAsString()));
            }
            JsonObject row = obj("coinbase_id", String.valueOf(coin));
            row.addProperty("coinbase_name", market.name(coin));
            row.addProperty("pic", market.icon(coin));
            row.addProperty("freeze", num(b[1]));
            row.addProperty("output", plain(output));
            row.addProperty("balance", num(b[0]));
            row.addProperty("balance_view", money(r, (b[0] + b[1]) * market.price(coin)));
            row.addProperty("support_exchange", coin != market.id("BDT"));
            list.add(row);
            usd += (b[0] + b[1]) * market.price(coin);
        }
        JsonObject o = obj("role_level", u.roleLevel);
        o.addProperty("role_view", "Level " + u.roleLevel);
        o.addProperty("balance", num(usd / market.price(market.id("BTC"))));
        o.addProperty("balance_view", money(r, usd));
        o.add("amount", o.get("balance"));
        o.add("list", list);
        o.addProperty("partner_account_disable", 0);
        return Reply.ok(o);
    }

    /** What each partner level (1 to 7) takes: invitees whose identity passed, partner BDT and partner USDT. */
    private static final int[][] LEVEL_NEEDS = {{0, 0, 0}, {1, 100, 10}, {2, 500, 50}, {3, 1000, 100}, {5, 5000, 500}, {8, 10000, 1000}, {10, 50000, 5000}};
    /** The level benefits' products and the share of the level's rebate each pays. */
    private static final Object[][] LEVEL_REBATES = {{"Hash rate", 1.0}, {"Funds", 0.5}, {"Mining", 1.0}};

    /**
     * GET partner/account/my-grade-new (AccountSystemData): the user's partner level (role) and
     * levels 1 to 7, each with what it takes and the user's progress, "have/need": item_0 the
     * invitees whose identity passed (button type 0, invite), item_1 the BDT and USDT available in
     * the partner account (type 2, transfer in); isClick 1 where the user meets it, else 0. A
     * level's benefits: on each product, a rebate of the level's percent of invitees' orders, half
     * that of the team's, up to 50 USDT a day a level.
     */
    private Reply partnerLevels(Request r, User u) {
        int invited = 0;
        for (User n : users.values()) if (n.inviter == u && n.kycStatus == 1) invited++;
        double bdt = u.balance("partner", market.id("BDT"))[0];
        double usdt = u.balance("partner", Market.USDT)[0];
        JsonArray levels = new JsonArray();
        for (int level = 1; level <= LEVEL_NEEDS.length; level++) {
            int[] need = LEVEL_NEEDS[level - 1];
            JsonObject invite = obj("title", "Invite friends who pass identity verification");
            invite.addProperty("complete", "Progress: " + invited + "/" + need[0]);
            invite.addProperty("type", 0);
            invite.addProperty("btn", "Invite");
            invite.addProperty("isClick", invited >= need[0] ? 1 : 0);
            JsonObject hold = obj("title", "Hold BDT and USDT in the partner account");
            hold.addProperty("investInBdt", need[1] + " BDT");
            hold.addProperty("investInUsdt", need[2] + " USDT");
            hold.addProperty("investInBdtDesc", num(bdt) + "/" + need[1]);
            hold.addProperty("investInUsdtDesc", num(usdt) + "/" + need[2]);
            hold.addProperty("type", 2);
            hold.addProperty("btn", "Transfer in");
            hold.addProperty("isClick", bdt >= need[1] && usdt >= need[2] ? 1 : 0);
            JsonObject condition = new JsonObject();
            condition.add("item_0", invite);
            condition.add("item_1", hold);
            JsonArray rewards = new JsonArray();
            for (Object[] rebate : LEVEL_REBATES) {
                double percent = level * (Double) rebate[1];
                JsonObject row = obj("colum_0", rebate[0]);
                row.addProperty("colum_1", num(percent) + "%");
                row.addProperty("colum_2", num(percent / 2) + "%");
                row.addProperty("colum_3", level * 50 + " USDT");
                rewards.add(row);
            }
            JsonObject o = obj("name", "Level " + level);
            o.add("condition", condition);
            o.add("reward", rewards);
            levels.add(o);
        }
        JsonObject o = obj("role", "Level " + u.roleLevel);
        o.addProperty("rule", "Reach level 7 to send red packets.");
        o.addProperty("tips", "Progress counts your invitees who passed identity verification and the BDT and USDT available in your partner account.");
        o.add("levelType", levels);
        return Reply.ok(o);
    }

    /** The tiers of an exchange for BDT in USD of the coin: from, to (-1: no end), and the rate the price is divided by. */
    private static final double[][] EXCHANGE_TIERS = {{0, 1000, 1.05}, {1000, 10000, 1.02}, {10000, -1, 1}};
    /** The least an exchange for BDT takes, in USD of the coin. */
    private static final double EXCHANGE_MIN_USD = 10;

    /** The tiers (ExchangeInfoBean.exchange_info) in the coin's own amounts, at its price. */
    private static double[][] exchangeTiers(double coinPrice) {
        double[][] tiers = new double[EXCHANGE_TIERS.length][];
        for (int i = 0; i < tiers.length; i++) {
            double[] t = EXCHANGE_TIERS[i];
            tiers[i] = new double[]{toDouble(num(t[0] / coinPrice)), t[1] < 0 ? -1 : toDouble(num(t[1] / coinPrice)), t[2]};
        }
        return tiers;
    }

    /** The BDT an amount of the coin buys, as ExchangeDialog works it out: ÷ the price (10 places), ÷ its tier's rate (8 places), cut. */
    private static BigDecimal bdtFor(String amount, String price, double[][] tiers) {
        double rate = 1;
        for (double[] t : tiers) {
            if (toDouble(amount) >= t[0] && (t[1] < 0 || toDouble(amount) <= t[1])) {
                rate = t[2];
                break;
            }
        }
        return new BigDecimal(amount).divide(new BigDecimal(price), 10, RoundingMode.DOWN)
                .divide(new BigDecimal(String.valueOf(rate)), 8, RoundingMode.DOWN);
    }

    /** What one BDT costs in the coin at the market's prices, to 8 figures. */
    private String bdtCost(int coin) {
        return new BigDecimal(market.price(market.id("BDT")) / market.price(coin)).round(new java.math.MathContext(8)).stripTrailingZeros().toPlainString();
    }

    /**
     * POST partner/account/exchange-bdt-pre (ExchangeInfoBean): coin_id. Type 1 when the identity
     * is not verified, 5 when the coin's partner balance is below the least amount, else 0 with the
     * exchange's figures: the balance, what one BDT costs in the coin (kept for exchange-bdt), the
     * least amount and the tiers.
     */
    private Reply exchangeBdtPre(Request r, User u) {
        int coin = toInt(r.param("coin_id"));
        int bdt = market.id("BDT");
        if (!market.isCoin(coin) || coin == bdt) return Reply.fail(40002, "This coin can't be exchanged for BDT");
        double coinPrice = market.price(coin);
        String price = bdtCost(coin);
        u.bdtQuotes.put(coin, price);
        double balance = u.balance("partner", coin)[0];
        String min = num(EXCHANGE_MIN_USD / coinPrice);
        JsonObject o = obj("type", u.kycStatus != 1 ? 1 : balance < toDouble(min) ? 5 : 0);
        o.addProperty("from_coin_name", market.name(coin));
        o.addProperty("from_coin_amount", num(balance));
        o.addProperty("to_coin_name", market.name(bdt));
        o.addProperty("to_coin_amount", balance > 0 ? bdtFor(num(balance), price, exchangeTiers(coinPrice)).stripTrailingZeros().toPlainString() : "0");
        o.addProperty("price", price);
        o.addProperty("min_amount", min);
        o.add("exchange_info", StubData.GSON.toJsonTree(exchangeTiers(coinPrice)));
        o.addProperty("level_info", "Level " + u.roleLevel);
        o.addProperty("lock_days", "No lock-up: the BDT can be used at once");
        return Reply.ok(o);
    }

    /**
     * POST partner/account/exchange-bdt: coin_id, amount. Takes the amount from the coin's partner
     * balance and puts the BDT it buys at the quoted price into the partner BDT, with a record on
     * each side.
     */
    private Reply exchangeBdt(Request r, User u) {
        int coin = toInt(r.param("coin_id"));
        int bdt = market.id("BDT");
        if (!market.isCoin(coin) || coin == bdt) return Reply.fail(40002, "This coin can't be exchanged for BDT");
        if (u.kycStatus != 1) return Reply.fail(20005, "Verify your identity first");
        double coinPrice = market.price(coin);
        double amount = toDouble(r.param("amount"));
        double[] from = u.balance("partner", coin);
        String min = num(EXCHANGE_MIN_USD / coinPrice);
        if (amount < toDouble(min)) return Reply.fail(40003, "The minimum exchange is " + min + " " + market.name(coin));
        if (from[0] + 1e-12 < amount) return Reply.fail(40001, "Insufficient balance");
        String price = u.bdtQuotes.getOrDefault(coin, bdtCost(coin));
        double got = bdtFor(num(amount), price, exchangeTiers(coinPrice)).doubleValue();
        from[0] -= amount;
        u.balance("partner", bdt)[0] += got;
        String orderId = String.valueOf(nextId++);
        partnerRecord(u, coin, 18, "Exchange for " + market.name(bdt), -amount, orderId);
        partnerRecord(u, bdt, 17, "Exchange of " + market.name(coin), got, orderId);
        JsonObject o = obj("type", 0);
        o.addProperty("from_coin_name", market.name(coin));
        o.addProperty("from_coin_amount", num(amount));
        o.addProperty("to_coin_name", market.name(bdt));
        o.addProperty("to_coin_amount", num(got));
        o.addProperty("price", price);
        return Reply.ok("Exchanged", o);
    }

    /**
     * GET superex/assets/get-coin-info (FundsInfoBean per chain): coin_id; the account's deposit
     * address on each chain (USDT on OMNI, ERC20 and TRC20), the free spot balance, the fee, the
     * least amount and the daily limit of a withdrawal.
     */
    private Reply coinChains(Request r, User u) {
        int coin = toInt(r.param("coin_id"));
        if (!market.isCoin(coin)) return Reply.fail(40002, "No such coin");
        String[] chains = coin == Market.USDT ? new String[]{"OMNI", "ERC20", "TRC20"} : new String[]{market.name(coin)};
        double price = market.price(coin);
        String fee = coin == Market.USDT ? "1" : num(new BigDecimal(5 / price).round(new java.math.MathContext(1)).doubleValue());
        String limit = num(Math.floor(5000 / price * 100) / 100);
        JsonArray out = new JsonArray();
        for (String chain : chains) {
            JsonObject o = new JsonObject();
            String tail = String.format(Locale.US, "%08d%04d", u.id, coin);
            o.addProperty("address", chain.equals("TRC20") ? "T" + tail + "trc" : chain.equals("OMNI") ? "1" + tail + "omni" : "0x" + tail + chain.toLowerCase(Locale.US));
            o.addProperty("balance", num(u.balance("spot", coin)[0]));
            o.addProperty("block_chain", chain);
            o.addProperty("block_chain_view", chain);
            o.addProperty("coinbase_name", market.name(coin));
            o.addProperty("min_extract_amount", num(Double.parseDouble(fee) * 2));
            o.addProperty("fee", fee);
            o.addProperty("desc", "");
            o.addProperty("extract_decimal", 8);
            o.addProperty("extract_tag", "");
            o.addProperty("available_extract_amount", limit);
            o.addProperty("today_extract_amount", limit);
            o.addProperty("level", u.kycLevel);
            o.addProperty("next_level", u.kycLevel + 1);
            o.addProperty("pic", market.icon(coin));
            o.addProperty("disable_msg", "");
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** POST superex/assets/extract-create: an on-chain withdrawal, pending until canceled. */
    private Reply withdraw(Request r, User u) {
        int coin = toInt(r.param("coin_id"));
        double amount = toDouble(r.param("amount"));
        if (amount <= 0) return Reply.fail(400, "Enter an amount");
        if (r.path.endsWith("extract-create")) {
            if (r.param("to_address").isEmpty()) return Reply.fail(400, "Enter an address");
            // the email code, and the phone's code when the phone is the second check
            if (!captchaOk(r.param("username"), r.param("captcha"))) return Reply.fail(20002, "Wrong verification code");
            if (!r.param("phone_number").isEmpty() && !captchaOk(r.param("phone_number"), r.param("phone_captcha"))) {
                return Reply.fail(20002, "Wrong SMS code");
            }
        }
        double[] b = u.balance("spot", coin);
        if (b[0] + 1e-12 < amount) return Reply.fail(40001, "Insufficient balance");
        b[0] -= amount;
        b[1] += amount;
        JsonObject rec = record(u, coin, "3", "Withdrawal", "-" + num(amount), "0", "Processing");
        rec.addProperty("address", r.param("to_address"));
        rec.addProperty("block_chain", r.param("block_chain"));
        rec.addProperty("txid", "");
        rec.addProperty("held", amount);
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("auth_type", "0");
        o.addProperty("biz_id", "");
        o.addProperty("order_id", rec.get("order_id").getAsString());
        o.addProperty("coinbase_amount", num(b[0]));
        o.addProperty("coinquote_amount", "0");
        return Reply.ok("Withdrawal submitted", o);
    }

    /** POST superex/assets/extract-internal: to another account of this server, by user name. */
    private Reply withdrawInternal(Request r, User u) {
        User to = users.get(r.param("to_username"));
        if (to == null) return Reply.fail(20004, "No such account");
        if (!captchaOk(r.param("username"), r.param("captcha"))) return Reply.fail(20002, "Wrong verification code");
        if (!r.param("phone_number").isEmpty() && !captchaOk(r.param("phone_number"), r.param("phone_captcha"))) {
            return Reply.fail(20002, "Wrong SMS code");
        }
        int coin = toInt(r.param("coin_id"));
        double amount = toDouble(r.param("amount"));
        double[] b = u.balance("spot", coin);
        if (amount <= 0 || b[0] + 1e-12 < amount) return Reply.fail(40001, "Insufficient balance");
        b[0] -= amount;
        to.balance("spot", coin)[0] += amount;
        record(u, coin, "3", "Internal transfer to " + to.username, "-" + num(amount), "2", "Done");
        record(to, coin, "1", "Internal transfer from " + u.username, num(amount), "2", "Done");
        return Reply.ok("Transferred", new JsonArray());
    }

    private Reply cancelWithdraw(Request r, User u) {
        for (JsonObject o : u.records) {
            if (!o.get("order_id").getAsString().equals(r.param("order_id")) || !"0".equals(o.get("status").getAsString())) continue;
            double[] b = u.balance("spot", intOf(o, "coinbase_id"));
            double held = o.get("held").getAsDouble();
            b[1] -= held;
            b[0] += held;
            o.addProperty("status", "3");
            o.addProperty("status_view", "Canceled");
            return Reply.ok("Withdrawal canceled", null);
        }
        return Reply.fail(40002, "No such pending withdrawal");
    }

    // ----------------------------------------------------------------------------- address book, payments

    private Reply addAddress(Request r, User u) {
        if (r.param("address").isEmpty()) return Reply.fail(400, "Enter an address");
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(nextId++));
        o.addProperty("coinbase_id", r.param("coinbase_id"));
        o.addProperty("address", r.param("address"));
        o.addProperty("desc", r.param("desc"));
        u.addresses.add(o);
        return Reply.ok("Address added", null);
    }

    private Reply deleteAddress(Request r, User u) {
        u.addresses.removeIf(o -> o.get("id").getAsString().equals(r.param("id")));
        return Reply.ok("Address deleted", filter(u.addresses, "coinbase_id", r.param("coinbase_id")));
    }

    /** POST user/payment: type 1 Alipay, 2 WeChat, 3 bank card (ReceiveMonListBean); the holder comes as name. */
    private Reply addPayment(Request r, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", nextId++);
        fillPayment(o, r);
        o.addProperty("status", 1);
        u.payments.add(o);
        return Reply.ok("Saved", o);
    }

    private Reply editPayment(Request r, User u) {
        String id = r.path.substring(r.path.lastIndexOf('/') + 1);
        for (JsonObject o : u.payments) {
            if (o.get("id").getAsString().equals(id)) {
                fillPayment(o, r);
                return Reply.ok("Saved", o);
            }
        }
        return Reply.fail(40002, "No such payment method");
    }

    private static void fillPayment(JsonObject o, Request r) {
        int type = toInt(r.param("type"));
        o.addProperty("type", type);
        o.addProperty("type_view", type == 3 ? "Bank card" : type == 1 ? "Alipay" : "WeChat");
        if (r.params.containsKey("name")) o.addProperty("card_name", r.param("name"));
        for (String key : new String[]{"card_name", "card_no", "card_bank", "card_address", "qrcord"}) {
            if (r.params.containsKey(key)) o.addProperty(key, r.param(key));
            else if (!o.has(key)) o.addProperty(key, "");
        }
    }

    private Reply removePayment(Request r, User u) {
        u.payments.removeIf(o -> o.get("id").getAsString().equals(r.param("id")));
        return Reply.ok("Removed", null);
    }

    // ----------------------------------------------------------------------------- portfolio records

    /**
     * POST trade/exchange/{id}/accounts (ExchangeAccountsModle): the spot account that the signed key
     * (AccessKeyId) reaches; its id follows from the key, so one key always reaches one account.
     */
    private Reply keyAccounts(Request r, User u) {
        String key = r.param("AccessKeyId");
        if (key.isEmpty()) return Reply.fail(40001, "Invalid API key");
        JsonObject o = obj("id", 10000000 + Math.floorMod(key.hashCode(), 90000000));
        o.addProperty("type", "spot");
        JsonArray out = new JsonArray();
        out.add(o);
        return Reply.ok(out);
    }

    /**
     * The balance names ("key:{exchange}:{account id}") of the user's imported keys on the exchanges
     * of ids ("1" or "1,3"), of one account unless account_id is empty or "0" (all of them).
     */
    private static List<String> keyAccounts(User u, String ids, String account) {
        List<String> exchanges = Arrays.asList(ids.split(","));
        boolean all = account.isEmpty() || "0".equals(account);
        List<String> out = new ArrayList<>();
        for (String name : u.balances.keySet()) {
            String[] k = name.split(":", 3);
            if (k.length == 3 && k[0].equals("key") && exchanges.contains(k[1]) && (all || k[2].equals(account))) out.add(name);
        }
        return out;
    }

    /**
     * POST trade/exchange/balance (AccountsBalanceModle rows): action 1 imports a key, whose account
     * then holds coins of its own (drawn from the key, as an exchange account would hold them);
     * action 2 lists the holdings of get_exchange_id's keys (account_id: one key), summed per coin,
     * with each key's part in "expand" and the value in price_view (in the request's unit). sort: balance or price
     * ("-": descending); the largest value comes first otherwise. 40001 when no such key is kept.
     */
    private Reply keyBalance(Request r, User u) {
        if ("1".equals(r.param("action"))) {
            // the key as signed, else the account it names (the key itself on most exchanges)
            String seed = r.param("AccessKeyId").isEmpty() ? r.param("account_id") : r.param("AccessKeyId");
            if (seed.isEmpty()) seed = u.id + "@" + r.param("get_exchange_id");
            String name = "key:" + r.param("get_exchange_id") + ":" + (r.param("account_id").isEmpty() ? seed : r.param("account_id"));
            if (!u.balances.containsKey(name)) {
                Random drawn = new Random(seed.hashCode());
                u.balance(name, 1)[0] = Math.round((0.01 + drawn.nextDouble()) * 10000) / 10000.0;
                u.balance(name, 2)[0] = Math.round((0.1 + drawn.nextDouble() * 10) * 10000) / 10000.0;
                u.balance(name, Market.USDT)[0] = Math.round((10 + drawn.nextDouble() * 2000) * 100) / 100.0;
            }
        }
        List<String> accounts = keyAccounts(u, r.param("get_exchange_id"), r.param("account_id"));
        if (accounts.isEmpty()) return Reply.fail(40001, "The API key has expired");
        Map<String, String> names = new HashMap<>();
        for (JsonElement e : data.find("GET", "trade/exchange", new HashMap<>()).getAsJsonArray()) {
            names.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("name_view").getAsString());
        }
        boolean all = accounts.size() > 1 || r.param("account_id").isEmpty() || "0".equals(r.param("account_id"));
        Map<Integer, JsonObject> rows = new LinkedHashMap<>();
        for (String account : accounts) {
            for (Map.Entry<Integer, double[]> c : u.balances.get(account).entrySet()) {
                double amount = c.getValue()[0] + c.getValue()[1];
                if (amount <= 0) continue;
                JsonObject row = rows.computeIfAbsent(c.getKey(), id -> holding(r, id, 0, 0));
                JsonObject spec = row.getAsJsonObject("spec");
                double balance = toDouble(spec.get("balance_view").getAsString()) + c.getValue()[0];
                double frozen = toDouble(spec.get("balance_frozen_view").getAsString()) + c.getValue()[1];
                row.add("spec", holding(r, c.getKey(), balance, frozen).getAsJsonObject("spec"));
                if (!all) continue;
                JsonObject part = holding(r, c.getKey(), c.getValue()[0], c.getValue()[1]);
                part.remove("expand");
                part.remove("trade_coinpair");
                part.addProperty("exchange_id", account.split(":")[1]);
                part.addProperty("exchange_name_view", names.getOrDefault(account.split(":")[1], ""));
                part.addProperty("coinquote_id", c.getKey() == Market.USDT ? "" : String.valueOf(Market.USDT));
                row.getAsJsonArray("expand").add(part);
            }
        }
        List<JsonObject> out = new ArrayList<>(rows.values());
        String sort = r.param("sort");
        String field = sort.replace("-", "").equals("balance") ? "balance_view" : "price_view";
        out.sort(java.util.Comparator.comparingDouble(x -> toDouble(x.getAsJsonObject("spec").get(field).getAsString())));
        if (sort.isEmpty() || sort.startsWith("-")) java.util.Collections.reverse(out);
        return Reply.ok(array(out));
    }

    /** One coin's holding row: amounts, value (price_view) in the request's unit and the coin's USDT pair to trade. */
    private JsonObject holding(Request r, int coin, double balance, double frozen) {
        JsonObject row = obj("id", coin);
        row.addProperty("name_view", market.name(coin));
        row.addProperty("pic", market.icon(coin));
        row.addProperty("type", "1");
        JsonObject spec = obj("balance_view", num(balance));
        spec.addProperty("balance_frozen_view", num(frozen));
        spec.addProperty("price_view", money(r, (balance + frozen) * market.price(coin)));
        row.add("spec", spec);
        row.add("expand", new JsonArray());
        JsonArray pairs = new JsonArray();
        if (coin != Market.USDT) {
            JsonObject pair = obj("coinpair_name", market.name(coin));
            pair.addProperty("coinquote_id", Market.USDT);
            pair.addProperty("coinquote_name", market.name(Market.USDT));
            pair.addProperty("buy", 1);
            pair.addProperty("sell", 1);
            pairs.add(pair);
        }
        row.add("trade_coinpair", pairs);
        return row;
    }

    /**
     * GET trade/exchange/info (HInfoModle): get_exchange_id's keys (account_id: one key), in the request's unit: the
     * value of their holdings, its change over the coins' 24 h change, and the change against the
     * money the user noted put in less taken out (trade/user records).
     */
    private Reply keyInfo(Request r, User u) {
        double total = keyValue(r, u, market::price);
        double before = keyValue(r, u, coin -> market.price(coin) / (1 + market.changePct(coin) / 100));
        double put = toDouble(inOutTotal(u, r));
        JsonObject o = obj("amount_view", money(r, total));
        o.addProperty("change_view", money(r, total - before));
        o.addProperty("change_pct_view", usd(before > 0 ? (total - before) / before * 100 : 0));
        o.addProperty("long_change_view", money(r, put > 0 ? total - put : 0));
        o.addProperty("long_change_pct_view", usd(put > 0 ? (total - put) / put * 100 : 0));
        return Reply.ok(o);
    }

    /** The value in USD of get_exchange_id's keys' holdings (account_id: one key), each coin at price's USD price. */
    private double keyValue(Request r, User u, IntToDoubleFunction price) {
        double total = 0;
        for (String account : keyAccounts(u, r.param("get_exchange_id"), r.param("account_id"))) {
            for (Map.Entry<Integer, double[]> c : u.balances.get(account).entrySet()) {
                total += (c.getValue()[0] + c.getValue()[1]) * price.applyAsDouble(c.getKey());
            }
        }
        return total;
    }

    /**
     * GET trade/exchange/balance/chart (LineDataModle rows, older first): the value of get_exchange_id's keys'
     * holdings (account_id: one key), as trade/exchange/info values them, in the request's unit, at the closes of
     * each coin's K-line (against USDT) over the period asked: 1M and 3M a point a day, 12M and all a point a week
     * (all: as far back as the K-line goes). The last point is at today's prices, i.e. trade/exchange/info's total.
     * Empty when no such key is kept.
     */
    private Reply keyChart(Request r, User u) {
        if (keyAccounts(u, r.param("get_exchange_id"), r.param("account_id")).isEmpty()) return Reply.ok(new JsonArray());
        String period = r.param("period");
        String candle = "12M".equals(period) || "all".equals(period) ? "1w" : "1d";
        int count = "3M".equals(period) ? 90 : "12M".equals(period) ? 52 : "all".equals(period) ? 120 : 30;
        long step = periodSeconds(candle);
        long end = System.currentTimeMillis() / 1000 / step * step;
        Map<Integer, double[]> history = new HashMap<>();
        JsonArray out = new JsonArray();
        for (int i = 0; i < count; i++) {
            int at = i;
            double value = keyValue(r, u, coin -> coin == Market.USDT ? market.price(coin)
                    : history.computeIfAbsent(coin, c -> closes(walk(c, candle), market.price(c), count))[at]);
            JsonObject point = obj("ts", String.valueOf(end - (count - 1 - i) * step));
            point.addProperty("value", new BigDecimal(money(r, value)));
            out.add(point);
        }
        return Reply.ok(out);
    }

    /** POST trade/user: a deposit/withdrawal note of an imported exchange account (InOutRecordList item). */
    private Reply addInOut(Request r, User u) {
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(nextId++));
        item.addProperty("account_id", r.param("account_id"));
        item.addProperty("exchange_id", r.param("exchange_id"));
        item.addProperty("type", r.param("type"));
        item.addProperty("type_view", "2".equals(r.param("type")) ? "Withdrawal" : "Deposit");
        item.addProperty("price", r.param("price"));
        item.addProperty("price_view", r.param("price"));
        item.addProperty("date_view", r.param("date"));
        item.addProperty("remark", r.param("remark"));
        u.inOut.add(0, item);
        JsonObject o = new JsonObject();
        o.add("item", item);
        o.addProperty("total", inOutTotal(u, r));
        return Reply.ok("Saved", o);
    }

    private Reply listInOut(Request r, User u) {
        JsonObject o = new JsonObject();
        o.add("list", filter(u.inOut, "account_id", r.param("account_id")));
        o.addProperty("total", inOutTotal(u, r));
        return Reply.ok(o);
    }

    private Reply deleteInOut(Request r, User u) {
        String id = r.path.split("/")[2];
        u.inOut.removeIf(o -> o.get("id").getAsString().equals(id));
        return listInOut(r, u);
    }

    private static String inOutTotal(User u, Request r) {
        double total = 0;
        for (JsonObject o : u.inOut) {
            if (!r.param("account_id").isEmpty() && !r.param("account_id").equals(o.get("account_id").getAsString())) continue;
            double v = toDouble(o.get("price").getAsString());
            total += "2".equals(o.get("type").getAsString()) ? -v : v;
        }
        return num(total);
    }

    // ----------------------------------------------------------------------------- OTC

    /**
     * POST otc/pay | otc/sell/pay: id = the offer, amount, type; answers the new order's number. The
     * order (GetPayStatusBean, status 0 = unpaid) is then read by otc/status and otc/order/list.
     */
    private Reply otcOrder(Request r, User u, String side) {
        // id is the merchant's offer of otc/pay/state: coin and way of paying
        int coin = toInt(r.param("id")) / 10;
        String payType = String.valueOf(toInt(r.param("id")) % 10);
        if (!market.isCoin(coin)) return Reply.fail(40002, "No such offer");
        double amount = toDouble(r.param("amount"));
        if (amount <= 0) return Reply.fail(400, "Enter an amount");
        // type 2: the amount is money (CNY), else a quantity of the coin
        if ("2".equals(r.param("type"))) amount = new BigDecimal(amount / (market.price(coin) * CNY_PER_USD)).setScale(6, RoundingMode.DOWN).doubleValue();
        if ("sell".equals(side) && u.balance("otc", coin)[0] + 1e-12 < amount) {
            return Reply.fail(40001, "Insufficient balance in the OTC account");
        }
        double price = market.price(coin) * CNY_PER_USD;
        long ts = System.currentTimeMillis() / 1000;
        JsonObject o = new JsonObject();
        o.addProperty("order_no", "OTC" + ts + nextId++);
        o.addProperty("side", "buy".equals(side) ? "1" : "2");
        o.addProperty("side_view", "buy".equals(side) ? "Buy" : "Sell");
        o.addProperty("coinbase_id", coin);
        o.addProperty("coinbase_name", market.name(coin));
        o.addProperty("amount", amount);
        o.addProperty("amount_view", num(amount));
        o.addProperty("price", num(price));
        o.addProperty("price_view", num(price));
        o.addProperty("total_price", num(price * amount));
        o.addProperty("total_price_view", num(price * amount));
        o.addProperty("create_at", ts);
        o.addProperty("pay_time", 0);
        o.addProperty("datetime_view", time(ts));
        o.addProperty("merchant_id", "1");
        o.addProperty("merchant_name", "Merchant A");
        o.addProperty("merchant_auth", "1");
        o.addProperty("user_auth_name", u.realName);
        o.addProperty("merchant_im_name", "merchant1");
        o.addProperty("bitdata_im_name", "user" + u.id);
        o.addProperty("desc", "");
        JsonObject pay = new JsonObject();
        pay.addProperty("type", payType);
        pay.addProperty("bank", "Demo Bank");
        pay.addProperty("no", "6222000000000000");
        pay.addProperty("name", "Merchant A");
        pay.addProperty("qr_code", "3".equals(payType) ? "" : server.url() + "static/otc/merchant-qr.png");
        o.add("pay", pay);
        o.addProperty("status", "0");
        u.otcOrders.add(0, o);
        return Reply.ok("Order created", new JsonPrimitive(o.get("order_no").getAsString()));
    }

    /** GET otc/category (OtcCategoryBean list): the data file's coins, each config with the user's free OTC balance of the coin. */
    private Reply otcCategory(Request r, User u) {
        JsonArray coins = data.find("GET", r.path, r.params).getAsJsonArray().deepCopy();
        for (JsonElement e : coins) {
            int coin = intOf(e.getAsJsonObject(), "coinbase_id");
            String balance = num(u == null ? 0 : u.balance("otc", coin)[0]);
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("children")) c.getAsJsonObject().addProperty("balance", balance);
        }
        return Reply.ok(coins);
    }

    /**
     * POST otc/pay/state | otc/sell/state (PayWayBean list): coinbase_id; the merchants' prices in
     * CNY by way of paying (type 1 Alipay, 2 WeChat, 3 bank card). A sale is offered only on the
     * ways the user receives money (user/payment, same types).
     */
    private Reply otcPayWays(Request r, User u, String side) {
        int coin = toInt(r.param("coinbase_id"));
        if (coin <= 0) coin = Market.USDT;
        double price = market.price(coin) * CNY_PER_USD;
        JsonArray out = new JsonArray();
        String[] accounts = {"6222 **** 0001", "pay@example.com", "wx_merchant"};
        for (int type = 1; type <= 3; type++) {
            if ("sell".equals(side) && filter(u.payments, "type", String.valueOf(type)).size() == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", coin * 10 + type);
            o.addProperty("type", String.valueOf(type));
            o.addProperty("price", new BigDecimal(price * (1 + type / 1000.0)).setScale(2, RoundingMode.HALF_UP).toPlainString());
            o.addProperty("card_no", accounts[type == 1 ? 1 : type == 2 ? 2 : 0]);
            out.add(o);
        }
        return Reply.ok(out);
    }

    /**
     * GET otc/order/list: type process-all (status 0, 2, 3, 5), submitting (0), pay (2, 5), appeal
     * (3), success-all (1, 4), cancel (4), success (1).
     */
    private static final Map<String, String> OTC_LISTS = new HashMap<>();

    static {
        OTC_LISTS.put("process-all", "0235");
        OTC_LISTS.put("submitting", "0");
        OTC_LISTS.put("pay", "25");
        OTC_LISTS.put("appeal", "3");
        OTC_LISTS.put("success-all", "14");
        OTC_LISTS.put("cancel", "4");
        OTC_LISTS.put("success", "1");
    }

    private Reply otcList(Request r, User u) {
        String type = r.param("type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : u.otcOrders) {
            String s = o.get("status").getAsString();
            String wanted = OTC_LISTS.getOrDefault(type, "012345");
            if (!wanted.contains(s)) continue;
            rows.add(o);
        }
        return Reply.ok(array(page(rows, r)));
    }

    /**
     * The order named by order_no (otc/status), or moved to a new status: 2 paid, 1 done (coins
     * credited to the otc account for a buy), 4 canceled, 3 under appeal.
     */
    private Reply withOtc(Request r, User u, String status) {
        for (JsonObject o : u.otcOrders) {
            if (!o.get("order_no").getAsString().equals(r.param("order_no"))) continue;
            if (status == null) {
                // The merchant acts once the user has seen the order waiting: it releases a paid buy
                // order within its 600 s (after them the order waits for the buyer, status 5), and
                // pays for a sell order.
                boolean buy = "1".equals(o.get("side").getAsString());
                if (buy && "2".equals(o.get("status").getAsString())
                        && System.currentTimeMillis() / 1000 - o.get("pay_time").getAsLong() >= 600) setOtcStatus(u, o, "5");
                JsonObject seen = o.deepCopy();
                String now = o.get("status").getAsString();
                if (buy && "2".equals(now)) setOtcStatus(u, o, "1");
                if (!buy && "0".equals(now)) setOtcStatus(u, o, "2");
                return Reply.ok(seen);
            }
            setOtcStatus(u, o, status);
            return Reply.ok(new JsonArray());
        }
        return Reply.fail(40002, "No such order");
    }

    private void setOtcStatus(User u, JsonObject o, String status) {
        o.addProperty("status", status);
        // when the buyer paid: the seller has 600 s to release from then on
        if ("2".equals(status) && o.get("pay_time").getAsLong() == 0) o.addProperty("pay_time", System.currentTimeMillis() / 1000);
        if ("1".equals(status)) {
            double[] b = u.balance("otc", intOf(o, "coinbase_id"));
            b[0] += ("1".equals(o.get("side").getAsString()) ? 1 : -1) * o.get("amount").getAsDouble();
        }
    }

    // ----------------------------------------------------------------------------- savings, red packets, alerts

    /**
     * A savings product (the dcb/product/detail file of its product_id), its coin's id from the
     * market, interest from tomorrow and redeemable when its days have run; null when none.
     */
    private JsonObject dcbProduct(String productId) {
        Map<String, String> q = new HashMap<>();
        q.put("product_id", productId);
        JsonElement found = data.find("GET", "dcb/product/detail", q);
        if (found == null) return null;
        JsonObject p = found.getAsJsonObject().deepCopy();
        long ts = System.currentTimeMillis() / 1000;
        p.addProperty("coin_id", market.id(p.get("coin_name").getAsString()));
        p.addProperty("interest_time", time(ts + 86400));
        p.addProperty("redeem_time", time(ts + (p.get("duration").getAsInt() + 1) * 86400L));
        return p;
    }

    /** GET dcb/product/list: the savings products, their coins' ids from the market; of the coin_id and status asked, when given. */
    private Reply dcbProducts(Request r, User u) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.load("dcb/product/list").getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("coin_id", market.id(p.get("coin_name").getAsString()));
            rows.add(p);
        }
        return Reply.ok(filter(rows, "coin_id", r.param("coin_id"), "status", r.param("status")));
    }

    /** The rows of a savings list (orders or records) of the coin_id asked, all when none is. */
    private static List<JsonObject> ofCoin(List<JsonObject> rows, Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) if (r.param("coin_id").isEmpty() || r.param("coin_id").equals(o.get("coin_id").getAsString())) out.add(o);
        return out;
    }

    /** A record (EarningsListItem, RedeemListItem) of an amount of a savings order at a time (under timeKey). */
    private static JsonObject dcbRecord(JsonObject order, String amount, String timeKey, String time) {
        JsonObject o = obj("amount", amount);
        o.addProperty(timeKey, time);
        for (String key : new String[]{"order_id", "coin_id", "duration", "product_item", "coin_name", "coin_logo", "product_type", "product_title"}) {
            o.add(key, order.get(key));
        }
        return o;
    }

    /**
     * GET dcb/account/redeem-records (RedeemListItem): coin_id, page/per-page; the savings orders
     * whose days have run (redeem_time passed), their amount redeemed then, newest first.
     */
    private Reply dcbRedeemRecords(Request r, User u) {
        String now = time(System.currentTimeMillis() / 1000);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : ofCoin(u.dcbOrders, r)) {
            String due = o.get("redeem_time").getAsString();
            if (due.compareTo(now) <= 0) rows.add(dcbRecord(o, o.get("amount").getAsString(), "created_at", due));
        }
        rows.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
        return Reply.ok(array(page(rows, r)));
    }

    /** POST dcb/product/place-order: product_id, purchase_quantity (hands of the product's amount_per_hand), paid from the spot account. */
    private Reply dcbOrder(Request r, User u) {
        int hands = toInt(r.param("purchase_quantity"));
        if (hands <= 0) return Reply.fail(400, "Enter a quantity");
        JsonObject product = dcbProduct(r.param("product_id"));
        if (product == null) return Reply.fail(400, "No such product");
        int coin = product.get("coin_id").getAsInt();
        double cost = new BigDecimal(product.get("amount_per_hand").getAsString()).multiply(BigDecimal.valueOf(hands)).doubleValue();
        double[] b = u.balance("spot", coin);
        if (b[0] + 1e-12 < cost) return Reply.fail(40001, "Insufficient balance");
        b[0] -= cost;
        long ts = System.currentTimeMillis() / 1000;
        JsonObject o = new JsonObject();
        o.addProperty("order_id", String.valueOf(nextId++));
        o.addProperty("coin_id", coin);
        o.add("coin_name", product.get("coin_name"));
        o.addProperty("coin_logo", market.icon(coin));
        o.addProperty("product_item", r.param("product_id"));
        o.add("product_title", product.get("title"));
        o.add("product_type", product.get("type"));
        o.add("is_transfer_out_income", product.get("is_transfer_out_income"));
        o.addProperty("income_balance", "0");
        // a day's income of all the hands bought
        o.addProperty("income_all_hand", new BigDecimal(product.get("income_per_hand").getAsString())
                .multiply(BigDecimal.valueOf(hands)).stripTrailingZeros().toPlainString());
        o.add("duration", product.get("duration"));
        o.addProperty("purchase_quantity", hands);
        o.addProperty("amount", num(cost));
        o.addProperty("is_automatic_survival", toInt(r.param("is_automatic_survival")));
        o.addProperty("sum_amount", num(cost));
        o.addProperty("sum_income", "0");
        o.add("annualized_yield", product.get("annualized_yield"));
        o.add("annualized_yield_view", product.get("annualized_yield_view"));
        o.addProperty("income_frequency", "1");
        o.add("income_frequency_view", product.get("income_frequency_view"));
        o.addProperty("status", 1);
        o.addProperty("status_view", "Earning");
        o.addProperty("pay_at", time(ts));
        o.addProperty("product_id", toInt(r.param("product_id")));
        o.add("interest_start_at", product.get("interest_time"));
        o.addProperty("income_distribution_start_at", time(ts + 2 * 86400));
        o.add("redeem_time", product.get("redeem_time"));
        u.dcbOrders.add(0, o);
        return Reply.ok("Subscribed", o.get("order_id"));
    }

    /** GET dcb/order/detail (DcbOrderDetail): order_id, one of the account's savings orders. */
    private Reply dcbOrderDetail(Request r, User u) {
        for (JsonObject o : u.dcbOrders) {
            if (o.get("order_id").getAsString().equals(r.param("order_id"))) return Reply.ok(o);
        }
        return Reply.fail(404, "No such order");
    }

    /**
     * POST dcb/order/transfer-out-income: order_id, amount, and the code sent to the phone
     * (phone_captcha) or email (email_captcha); the income goes to the spot account.
     */
    private Reply dcbTransferOutIncome(Request r, User u) {
        boolean byPhone = r.params.containsKey("phone_captcha");
        String to = byPhone ? u.phone : u.email;
        if (!captchaOk(to, r.param(byPhone ? "phone_captcha" : "email_captcha"))) return Reply.fail(20002, "Wrong verification code");
        for (JsonObject o : u.dcbOrders) {
            if (!o.get("order_id").getAsString().equals(r.param("order_id"))) continue;
            double amount = toDouble(r.param("amount"));
            double left = toDouble(o.get("income_balance").getAsString());
            if (o.get("is_transfer_out_income").getAsInt() != 1) return Reply.fail(400, "This order's income can't be transferred out");
            if (amount <= 0 || amount > left + 1e-12) return Reply.fail(400, "Insufficient income");
            captchas.remove(to);
            o.addProperty("income_balance", num(left - amount));
            u.balance("spot", o.get("coin_id").getAsInt())[0] += amount;
            return Reply.ok("Transferred", null);
        }
        return Reply.fail(404, "No such order");
    }

    /** POST dcb/order/modify-automatic-survival: order_id, is_automatic_survival (1 on, 2 off). */
    private Reply dcbAutoRenew(Request r, User u) {
        for (JsonObject o : u.dcbOrders) {
            if (o.get("order_id").getAsString().equals(r.param("order_id"))) {
                o.addProperty("is_automatic_survival", toInt(r.param("is_automatic_survival")));
                return Reply.ok(new JsonPrimitive(true));
            }
        }
        return Reply.fail(404, "No such order");
    }

    /**
     * POST partner/product/pre-place-order (PlaceOrderBean): item, product_id; type 1 while the
     * account has no passed identity check, 4 with its order_id while it has an order of that item
     * waiting for payment or for its face check (the screens' prompt: "an unpaid mining order"),
     * else 0 (go on to the order).
     */
    private Reply prePlaceOrder(Request r, User u) {
        String unpaid = "";
        for (JsonObject p : u.partnerOrders) {
            if (intOf(p, "item") == toInt(r.param("item")) && awaitsPayment(p.getAsJsonObject("order"))) {
                unpaid = p.getAsJsonObject("order").get("order_id").getAsString();
                break;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("type", u.kycLevel < 2 ? 1 : unpaid.isEmpty() ? 0 : 4);
        o.addProperty("order_id", u.kycLevel < 2 ? "" : unpaid);
        return Reply.ok(o);
    }

    /** GET partner/product/list: item; that type's products, running (on sale or yet to start) and finished (status 3). */
    private Reply partnerProducts(Request r, User u) {
        JsonArray started = new JsonArray();
        JsonArray finished = new JsonArray();
        for (JsonElement e : data.load("partner/product/products").getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (!p.get("item").getAsString().equals(r.param("item"))) continue;
            (intOf(p, "status") == 3 ? finished : started).add(priced(p.deepCopy()));
        }
        JsonObject o = new JsonObject();
        o.add("started_list", started);
        o.add("finished_list", finished);
        return Reply.ok(o);
    }

    /** A wealth product of partner/product/products by its id, priced; null when there is none. */
    private JsonObject partnerProduct(String productId) {
        JsonObject p = rowOf("partner/product/products", "id", productId);
        return p == null ? null : priced(p.deepCopy());
    }

    /**
     * A product with its coins' ids from the market and, where it is priced in yuan
     * (unit_price_cny), its prices in the pay coin at CNY_PER_USD and the pay coin's market price:
     * a hash rate's unit_price in dollars; a miner's unit_price, its electricity prepaid for
     * prepay_electricity_fee_days_view days (unit_price_electricity_fee) and the two together
     * (pay_coin_price, what a unit costs).
     */
    private JsonObject priced(JsonObject p) {
        int pay = market.id(p.get("pay_coin_view").getAsString());
        p.addProperty("pay_coin_id", pay);
        p.addProperty("output_coin_id", market.id(p.get("output_coin_view").getAsString()));
        if (!p.has("unit_price_cny")) return p;
        BigDecimal cny = new BigDecimal(p.get("unit_price_cny").getAsString());
        BigDecimal price = inCoin(cny, pay);
        if (intOf(p, "item") == 1) {
            p.addProperty("unit_price", plain(cny.divide(BigDecimal.valueOf(CNY_PER_USD), 2, RoundingMode.HALF_UP)));
            p.addProperty("pay_coin_price", plain(price));
            return p;
        }
        BigDecimal prepaid = inCoin(electricity(p, toInt(p.get("prepay_electricity_fee_days_view").getAsString())), pay);
        p.addProperty("unit_price", plain(price));
        p.addProperty("unit_price_cny_view", plain(cny));
        p.add("unit_price_cny_original_view", p.get("unit_price_cny_original"));
        p.addProperty("electricity_fees_daily", plain(electricity(p, 1)));
        p.addProperty("unit_price_electricity_fee", plain(prepaid));
        p.addProperty("pay_coin_price", plain(price.add(prepaid)));
        return p;
    }

    /** A miner's electricity in yuan over some days: its power (W) 24 hours a day at its fee a kWh. */
    private static BigDecimal electricity(JsonObject p, int days) {
        return new BigDecimal(p.get("power_waste_view").getAsString()).multiply(BigDecimal.valueOf(24L * days))
                .multiply(new BigDecimal(p.get("electricity_fee_price").getAsString())).movePointLeft(3);
    }

    /** A sum in yuan in a coin, at CNY_PER_USD and the coin's market price, to 4 places. */
    private BigDecimal inCoin(BigDecimal cny, int coin) {
        return cny.divide(BigDecimal.valueOf(CNY_PER_USD * market.price(coin)), 4, RoundingMode.HALF_UP);
    }

    private static String plain(BigDecimal v) {
        return v.stripTrailingZeros().toPlainString();
    }

    /**
     * POST partner/product/place-order (PlaceOrderBean): amount, item, product_id. The order costs
     * pay_coin_price per unit plus the service rate; it waits for the face check (status 3), or
     * for payment (status 2) where the account's face check has passed already. A mining order
     * (item 5) of an account with no passed identity check gets type 1, as the pre-check does.
     */
    private Reply partnerPlaceOrder(Request r, User u) {
        int amount = toInt(r.param("amount"));
        JsonObject o = partnerProduct(r.param("product_id"));
        if (o == null) return Reply.fail(400, "No such product");
        if (!o.has("computing_power")) return fundOrder(u, o, r.param("amount"));
        if (intOf(o, "item") == 5 && u.kycLevel < 2) return Reply.ok(obj("type", 1));
        if (amount <= 0) return Reply.fail(400, "Enter a quantity");
        BigDecimal cost = new BigDecimal(o.get("pay_coin_price").getAsString()).multiply(BigDecimal.valueOf(amount));
        BigDecimal fee = o.has("service_rate") ? cost.multiply(new BigDecimal(o.get("service_rate").getAsString())) : BigDecimal.ZERO;
        JsonObject order = new JsonObject();
        order.addProperty("order_id", String.valueOf(nextId++));
        order.addProperty("purchase_quantity", String.valueOf(amount));
        if (intOf(o, "item") == 5) {
            // the numbers of a mining order's machines
            JsonArray miners = new JsonArray();
            for (int i = 1; i <= amount; i++) miners.add("M-" + order.get("order_id").getAsString() + "-" + i);
            order.add("miner_list", miners);
        }
        // a mining order counts machines, a hash-rate order units of the product's hash rate
        order.addProperty("purchase_quantity_unit_view", intOf(o, "item") == 5 ? "machines" : "units");
        order.addProperty("sum_computer_power", String.valueOf(amount * o.get("computing_power").getAsInt()));
        order.addProperty("product_pay_amount", plain(cost));
        order.addProperty("service_fee", fee.stripTrailingZeros().toPlainString());
        order.addProperty("amount", cost.add(fee).stripTrailingZeros().toPlainString());
        // a day's output of all the units bought
        order.addProperty("output_coin_expected", plain(new BigDecimal(o.get("output_view").getAsString()).multiply(BigDecimal.valueOf(amount))));
        order.addProperty("status", u.kycLevel >= 3 ? "2" : "3");
        order.addProperty("order_status_view", orderState(order.get("status").getAsString()));
        order.addProperty("finished_timestamp", "900");
        order.addProperty("created_time", time(System.currentTimeMillis() / 1000));
        order.addProperty("pay_coin_view", o.get("pay_coin_view").getAsString());
        order.addProperty("pay_account_view", "Partner account");
        order.addProperty("output_coin_view", o.get("output_coin_view").getAsString());
        order.addProperty("summary_income", "0");
        order.addProperty("yesterday_income", "0");
        o.add("order", order);
        // In an order's detail, status and status_view are the order's.
        o.addProperty("status", order.get("status").getAsString());
        o.add("status_view", order.get("order_status_view"));
        u.partnerOrders.add(0, o);
        JsonObject res = new JsonObject();
        res.addProperty("type", 3);
        res.addProperty("order_id", order.get("order_id").getAsString());
        return Reply.ok(res);
    }

    /** A fund order (item 2): amount is the sum invested; it and the service fee are paid from the partner account at once. */
    private Reply fundOrder(User u, JsonObject o, String amount) {
        BigDecimal sum = new BigDecimal(amount);
        BigDecimal fee = sum.multiply(new BigDecimal(o.get("service_rate").getAsString()));
        if (sum.compareTo(BigDecimal.valueOf(o.get("min_quantity").getAsInt())) < 0
                || sum.compareTo(BigDecimal.valueOf(o.get("max_quantity").getAsInt())) > 0) {
            return Reply.fail(400, "The amount is outside the product's limits");
        }
        double[] b = u.balance("partner", o.get("pay_coin_id").getAsInt());
        if (b[0] + 1e-12 < sum.add(fee).doubleValue()) return Reply.fail(40001, "Insufficient balance in the partner account");
        b[0] -= sum.add(fee).doubleValue();
        JsonObject order = new JsonObject();
        order.addProperty("order_id", String.valueOf(nextId++));
        partnerRecord(u, o.get("pay_coin_id").getAsInt(), 8, "Fund payment", -sum.add(fee).doubleValue(), order.get("order_id").getAsString());
        order.addProperty("purchase_quantity", sum.stripTrailingZeros().toPlainString());
        order.addProperty("purchase_quantity_unit_view", o.get("pay_coin_view").getAsString());
        order.addProperty("service_fee", fee.stripTrailingZeros().toPlainString());
        order.addProperty("amount", sum.add(fee).stripTrailingZeros().toPlainString());
        order.addProperty("status", "1");
        order.addProperty("order_status_view", orderState("1"));
        order.addProperty("created_time", time(System.currentTimeMillis() / 1000));
        order.addProperty("pay_time", time(System.currentTimeMillis() / 1000));
        order.addProperty("pay_coin_view", o.get("pay_coin_view").getAsString());
        order.addProperty("output_coin_view", o.get("output_coin_view").getAsString());
        // the detail's 7-day annual yield: the fund's income_rate, as partner/product/fund-rate gives it a day
        order.addProperty("output_coin_expected", plain(new BigDecimal(o.get("income_rate").getAsString())) + "%");
        order.addProperty("summary_income", "0");
        order.addProperty("yesterday_income", "0");
        o.add("order", order);
        o.addProperty("status", "1");
        o.addProperty("status_view", orderState("1"));
        u.partnerOrders.add(0, o);
        JsonObject res = new JsonObject();
        res.addProperty("type", 3);
        res.addProperty("order_id", order.get("order_id").getAsString());
        return Reply.ok(res);
    }

    private static JsonObject partnerOrder(User u, String orderId) {
        for (JsonObject o : u.partnerOrders) {
            if (o.getAsJsonObject("order").get("order_id").getAsString().equals(orderId)) return o;
        }
        return null;
    }

    /** POST partner/product/pay (PayResult): order_id; type 5 when the partner account lacks the amount, else paid (0). */
    private Reply partnerPay(Request r, User u) {
        JsonObject o = partnerOrder(u, r.param("order_id"));
        if (o == null) return Reply.fail(404, "No such order");
        JsonObject order = o.getAsJsonObject("order");
        if (!"2".equals(order.get("status").getAsString())) return Reply.fail(400, "The order can't be paid");
        double amount = toDouble(order.get("amount").getAsString());
        double[] b = u.balance("partner", o.get("pay_coin_id").getAsInt());
        JsonObject res = new JsonObject();
        if (b[0] + 1e-12 < amount) {
            res.addProperty("type", 5);
            return Reply.ok(res);
        }
        b[0] -= amount;
        partnerRecord(u, o.get("pay_coin_id").getAsInt(), intOf(o, "item") == 1 ? 10 : 11, o.get("name").getAsString() + " payment",
                -amount, order.get("order_id").getAsString());
        order.addProperty("status", "1");
        order.addProperty("order_status_view", orderState("1"));
        o.addProperty("status", "1");
        o.add("status_view", order.get("order_status_view"));
        order.addProperty("pay_time", time(System.currentTimeMillis() / 1000));
        res.addProperty("type", 0);
        return Reply.ok(res);
    }

    /** POST partner/product/cancel-order: order_id; the account's order waiting for payment or for its face check is closed (status 4). */
    private Reply partnerCancel(Request r, User u) {
        JsonObject o = partnerOrder(u, r.param("order_id"));
        if (o == null) return Reply.fail(404, "No such order");
        JsonObject order = o.getAsJsonObject("order");
        String status = order.get("status").getAsString();
        if ("1".equals(status)) return Reply.fail(400, "A paid order can't be cancelled");
        if (!awaitsPayment(order)) return Reply.fail(400, "The order is cancelled already");
        order.addProperty("status", "4");
        order.addProperty("order_status_view", orderState("4"));
        o.addProperty("status", "4");
        o.add("status_view", order.get("order_status_view"));
        return Reply.ok("Order cancelled", null);
    }

    /**
     * GET partner/product/fund-rate (IncomeRateBean): product_id, days; the fund's income_rate, a
     * row a day from days ago to today.
     */
    private Reply fundRate(Request r, User u) {
        JsonObject p = partnerProduct(r.param("product_id"));
        if (p == null || !p.has("income_rate")) return Reply.fail(404, "No such fund");
        int days = toInt(r.param("days"));
        if (days <= 0) return Reply.fail(400, "No number of days");
        LocalDate today = LocalDate.now();
        JsonArray rows = new JsonArray();
        for (int i = 0; i <= days; i++) rows.add(obj("income_rate", p.get("income_rate").getAsString()));
        JsonObject o = new JsonObject();
        o.add("rate_list", rows);
        o.addProperty("start_date", today.minusDays(days).toString());
        o.addProperty("end_date", today.toString());
        o.add("rate", p.get("income_rate"));
        return Reply.ok(o);
    }

    /** GET partner/order/miner-outputs (OrderIncomeItem): order_id; the order's output rows. */
    private Reply minerOutputs(Request r, User u) {
        JsonObject o = partnerOrder(u, r.param("order_id"));
        return Reply.ok(o == null ? new JsonArray() : outputRows(o));
    }

    /**
     * A hash-rate or mining order's output: nothing before it is paid, then a row a day from the
     * day it was paid, newest first: the product's daily output times the quantity, at the order's
     * hash rate.
     */
    private static JsonArray outputRows(JsonObject o) {
        JsonObject order = o.getAsJsonObject("order");
        JsonArray rows = new JsonArray();
        if (!"1".equals(order.get("status").getAsString()) || !o.has("computing_power")) return rows;
        LocalDate paid = LocalDate.parse(order.get("pay_time").getAsString().substring(0, 10));
        for (LocalDate day = LocalDate.now(); !day.isBefore(paid); day = day.minusDays(1)) {
            JsonObject row = new JsonObject();
            row.addProperty("date", day.toString());
            row.add("amount", order.get("output_coin_expected"));
            row.add("day_hash_rate", order.get("sum_computer_power"));
            rows.add(row);
        }
        return rows;
    }

    /** The order, its yesterday_income and summary_income (yesterday's and all its output rows) brought up to date. */
    private static JsonObject withIncome(JsonObject o) {
        BigDecimal all = BigDecimal.ZERO;
        BigDecimal yesterday = BigDecimal.ZERO;
        for (JsonElement e : outputRows(o)) {
            BigDecimal amount = new BigDecimal(e.getAsJsonObject().get("amount").getAsString());
            all = all.add(amount);
            if (e.getAsJsonObject().get("date").getAsString().equals(LocalDate.now().minusDays(1).toString())) yesterday = yesterday.add(amount);
        }
        o.getAsJsonObject("order").addProperty("yesterday_income", plain(yesterday));
        o.getAsJsonObject("order").addProperty("summary_income", plain(all));
        return o;
    }

    /** Whether an order waits for payment (2) or for the face check before it (3). */
    private static boolean awaitsPayment(JsonObject order) {
        String status = order.get("status").getAsString();
        return "2".equals(status) || "3".equals(status);
    }

    /** What an order's status reads: 1 paid, 2 waiting for payment, 3 waiting for the face check before it, 4 cancelled. */
    private static String orderState(String status) {
        return "1".equals(status) ? "Paid" : "2".equals(status) ? "Unpaid" : "4".equals(status) ? "Cancelled" : "Awaiting face check";
    }

    /**
     * GET partner/order/miner-bills (MiningBillData): order_id; a paid mining order's bills, made
     * on the first look: one a machine, for the electricity of the days after the prepaid ones (as
     * many), by status when given.
     */
    private Reply minerBills(Request r, User u) {
        JsonObject o = partnerOrder(u, r.param("order_id"));
        if (o == null || intOf(o, "item") != 5 || !"1".equals(o.getAsJsonObject("order").get("status").getAsString())) return Reply.ok(new JsonArray());
        if (!o.has("bills")) {
            JsonObject order = o.getAsJsonObject("order");
            JsonObject bill = data.find("GET", "partner/order/miner-bills", new HashMap<>()).getAsJsonArray().get(0).getAsJsonObject();
            int days = toInt(o.get("prepay_electricity_fee_days_view").getAsString());
            BigDecimal cny = electricity(o, days);
            DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);
            String now = time(System.currentTimeMillis() / 1000);
            JsonObject details = new JsonObject();
            details.addProperty("Power", o.get("power_waste_view").getAsString() + " W");
            details.addProperty("Electricity fee", o.get("electricity_fee_price").getAsString() + "/kWh");
            details.addProperty("Days", String.valueOf(days));
            JsonArray bills = new JsonArray();
            for (JsonElement miner : order.getAsJsonArray("miner_list")) {
                JsonObject b = bill.deepCopy();
                b.addProperty("id", nextId++);
                b.addProperty("user_id", u.id);
                b.addProperty("order_id", r.param("order_id"));
                b.add("miner_number", miner);
                b.addProperty("cost", plain(cny));
                b.addProperty("cost_view", plain(cny));
                b.addProperty("cost_usdt", plain(inCoin(cny, Market.USDT)));
                b.add("details", details.deepCopy());
                b.addProperty("start_at", LocalDateTime.parse(order.get("pay_time").getAsString(), format).plusDays(days).format(format));
                b.addProperty("created_at", now);
                b.addProperty("updated_at", now);
                bills.add(b);
            }
            o.add("bills", bills);
        }
        List<JsonObject> bills = new ArrayList<>();
        for (JsonElement b : o.getAsJsonArray("bills")) bills.add(b.getAsJsonObject());
        return Reply.ok(filter(bills, "status", r.param("status")));
    }

    /** POST partner/order/pay-miner-bill: bill_id; the bill's cost_usdt is paid from the partner account. */
    private Reply payMinerBill(Request r, User u) {
        for (JsonObject o : u.partnerOrders) {
            if (!o.has("bills")) continue;
            for (JsonElement e : o.getAsJsonArray("bills")) {
                JsonObject b = e.getAsJsonObject();
                if (!b.get("id").getAsString().equals(r.param("bill_id"))) continue;
                if (b.get("status").getAsInt() != 1) return Reply.fail(400, "The bill is paid");
                double[] usdt = u.balance("partner", Market.USDT);
                double cost = toDouble(b.get("cost_usdt").getAsString());
                if (usdt[0] + 1e-12 < cost) return Reply.fail(400, "Insufficient USDT in the partner account");
                usdt[0] -= cost;
                partnerRecord(u, Market.USDT, 11, o.get("name").getAsString() + " bill", -cost, o.getAsJsonObject("order").get("order_id").getAsString());
                b.addProperty("status", 2);
                b.addProperty("status_view", "Paid");
                b.addProperty("pay_at", time(System.currentTimeMillis() / 1000));
                return Reply.ok(null);
            }
        }
        return Reply.fail(404, "No such bill");
    }

    /** GET partner/order/list (OrderListItemBean): the account's orders, by item and status when given (status 0: all). */
    private Reply partnerOrderList(Request r, User u) {
        JsonArray list = new JsonArray();
        for (JsonObject o : u.partnerOrders) {
            JsonObject order = o.getAsJsonObject("order");
            String item = o.get("item").getAsString();
            if (r.param("item") != null && !r.param("item").isEmpty() && !r.param("item").equals(item)) continue;
            if (r.param("status") != null && !r.param("status").isEmpty() && !"0".equals(r.param("status"))
                    && !r.param("status").equals(order.get("status").getAsString())) continue;
            JsonObject row = new JsonObject();
            row.addProperty("order_id", order.get("order_id").getAsString());
            row.addProperty("item", item);
            row.addProperty("name", o.get("name").getAsString());
            row.addProperty("created_at", order.get("created_time").getAsString());
            row.addProperty("purchase_quantity_view", order.get("purchase_quantity").getAsString());
            row.addProperty("status", order.get("status").getAsInt());
            row.add("status_view", order.get("order_status_view"));
            row.addProperty("unpaid_desc", "");
            list.add(row);
        }
        return Reply.ok(list);
    }

    /** Savings account total (FinancialAccountAssets); dcb/order/list lists the orders themselves. */
    private Reply dcbAssets(Request r, User u) {
        double total = 0;
        for (JsonObject o : u.dcbOrders) total += toDouble(o.get("amount").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("balance", num(total));
        o.addProperty("balance_view", num(total));
        o.addProperty("amount", num(total));
        o.addProperty("total_income_amount", "0");
        o.addProperty("yesterday_income_amount", "0");
        o.addProperty("account_status", 1);
        return Reply.ok(o);
    }

    /** GET redpacket/index/get-my-info (RedPacketConfig): the partner BDT that packets are paid from, and BDT's price. */
    private Reply redPacketConfig(Request r, User u) {
        JsonObject o = obj("total_amount", num(u.balance("partner", market.id("BDT"))[0]));
        o.add("act_amount", o.get("total_amount"));
        o.addProperty("bdt_price", bdtPrice(r));
        o.addProperty("level", u.roleLevel);
        return Reply.ok(o);
    }

    /** The market's price of one BDT, in the unit the request asks for. */
    private String bdtPrice(Request r) {
        double usd = market.price(market.id("BDT"));
        return num(inUnit(r, usd));
    }

    /** GET redpacket/index/send-packet: total BDT, num, type, content; paid from the partner account. */
    private Reply sendRedPacket(Request r, User u) {
        double total = toDouble(r.param("total"));
        int num = toInt(r.param("num"));
        JsonObject res = new JsonObject();
        if (total <= 0 || num <= 0) {
            res.addProperty("errcode", 1);
            res.addProperty("errmsg", "Enter an amount and a number");
            return Reply.ok(res);
        }
        double[] b = u.balance("partner", market.id("BDT"));
        if (b[0] + 1e-12 < total) {
            res.addProperty("errcode", 2);
            res.addProperty("errmsg", "Insufficient BDT in the partner account");
            return Reply.ok(res);
        }
        b[0] -= total;
        String id = String.valueOf(nextId++);
        JsonObject item = new JsonObject();
        item.addProperty("red_packet_id", id);
        item.addProperty("kind", "1");
        item.addProperty("nickname_view", u.nickname);
        item.addProperty("tag", toInt(r.param("type")));
        item.addProperty("ts", time(System.currentTimeMillis() / 1000));
        item.addProperty("sum", num(total));
        item.addProperty("bdt", num(total));
        item.addProperty("count", num);
        item.addProperty("recv_count", 0);
        item.addProperty("content", r.param("content"));
        u.redPackets.add(0, item);
        res.addProperty("errcode", 0);
        res.addProperty("errmsg", "");
        res.addProperty("id", id);
        return Reply.ok(res);
    }

    /** GET redpacket/index/get-user-red-packet-info (MyRedRevInfo): one sent packet by id, with who opened it. */
    private Reply redPacketInfo(Request r, User u) {
        for (JsonObject p : u.redPackets) {
            if (!p.get("red_packet_id").getAsString().equals(r.param("id"))) continue;
            JsonObject o = obj("sender_id_icon", "");
            o.add("sum", p.get("sum"));
            o.add("count", p.get("count"));
            o.add("recv_count", p.get("recv_count"));
            o.addProperty("recv_sum", p.has("recv_sum") ? p.get("recv_sum").getAsString() : "0");
            o.addProperty("is_expired", 0);
            o.addProperty("bdt_price", bdtPrice(r));
            o.add("tag", p.get("tag"));
            o.add("content", p.get("content"));
            o.add("rev_list", p.has("rev_list") ? p.get("rev_list") : new JsonArray());
            o.addProperty("errcode", 0);
            o.addProperty("errmsg", "");
            return Reply.ok(o);
        }
        return Reply.fail(404, "No such red packet");
    }

    /** POST alarm/edit: alarm_json (the pair and its limits) is kept and listed by coin/optional/list. */
    private Reply editAlarm(Request r, User u) {
        JsonElement alarm = parse(r.param("alarm_json"));
        if (alarm != null && alarm.isJsonObject()) {
            u.alarms.removeIf(o -> sameAlarm(o, alarm.getAsJsonObject()));
            u.alarms.add(alarm.getAsJsonObject());
        } else if (alarm != null && alarm.isJsonArray()) {
            for (JsonElement e : alarm.getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                u.alarms.removeIf(o -> sameAlarm(o, e.getAsJsonObject()));
                u.alarms.add(e.getAsJsonObject());
            }
        }
        return alarmList(r, u);
    }

    private static boolean sameAlarm(JsonObject a, JsonObject b) {
        return intOf(a, "exchange_id") == intOf(b, "exchange_id") && intOf(a, "coinbase_id") == intOf(b, "coinbase_id")
                && intOf(a, "coinquote_id") == intOf(b, "coinquote_id");
    }

    /** The pair's row, or for exchange id 1 (the coin itself, as the home screen's alert sends it) a row of the coin in the quote. */
    private JsonObject alarmRow(int exchange, int base, int quote) {
        if (exchange > 1) return market.pairRow(exchange, base, quote);
        for (JsonObject row : market.pairRows()) {
            if (intOf(row, "coinbase_id") != base || intOf(row, "coinquote_id") != quote) continue;
            row.addProperty("exchange_id", 1);
            row.addProperty("exchange_name", "");
            row.addProperty("exchange_name_view", "");
            return row;
        }
        return null;
    }

    /** GET coin/optional/list (PriceRemindModle): the pairs with alerts, each with its "push" limits. */
    private Reply alarmList(Request r, User u) {
        JsonArray list = new JsonArray();
        int base = toInt(r.param("coinbase_id"));
        if (base > 0) {
            // One pair asked for (the alert editor): its row, with its alert or empty limits.
            int exchange = toInt(r.param("exchange_id"));
            int quote = toInt(r.param("coinquote_id"));
            JsonObject row = alarmRow(exchange, base, quote);
            if (row != null) {
                JsonObject push = null;
                for (JsonObject a : u.alarms) {
                    if (intOf(a, "exchange_id") == exchange && intOf(a, "coinbase_id") == base && intOf(a, "coinquote_id") == quote) push = a;
                }
                if (push == null) {
                    push = new JsonObject();
                    for (String k : new String[]{"price_floor", "price_ceil", "change_pct_ceil", "change_pct_floor", "change_pct_5_ceil", "change_pct_5_floor"}) {
                        push.addProperty(k, "");
                    }
                    push.addProperty("push_state", 1);
                    push.addProperty("price_unit", 2);
                    push.addProperty("status", 1);
                }
                row.add("push", push);
                list.add(row);
            }
            JsonObject o = obj("status_push", u.alarmPush);
            o.add("list", list);
            return Reply.ok(o);
        }
        for (JsonObject a : u.alarms) {
            JsonObject row = alarmRow(intOf(a, "exchange_id"), intOf(a, "coinbase_id"), intOf(a, "coinquote_id"));
            if (row == null) row = new JsonObject();
            JsonObject push = a.has("push") && a.get("push").isJsonObject() ? a.getAsJsonObject("push") : a;
            row.add("push", push);
            list.add(row);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status_push", u.alarmPush);
        o.add("list", list);
        return Reply.ok(o);
    }

    private static JsonObject pushDefaults() {
        JsonObject o = obj("push", 0);
        o.addProperty("disturb_time", 0);
        o.addProperty("model", 1);
        o.addProperty("market", 1);
        o.addProperty("change", 1);
        return o;
    }

    // ----------------------------------------------------------------------------- user centre

    /** AutoTradeInfo.config: "2" is on; the checks pass once the account is verified (level 3). */
    private static JsonObject autoTradeConfig(User u) {
        JsonObject c = obj("auto_trade_superex", u.autoTrade ? "2" : "1");
        c.addProperty("close_explain", "Turn auto sell off?");
        c.addProperty("auto_trade_explain_url", "h5/auto-trade");
        JsonObject explain = obj("title", "Auto sell");
        explain.addProperty("desc", "Coins credited to the account are sold at the market price.");
        c.add("auto_trade_explain", explain);
        JsonObject lock = obj("status", "0");
        lock.addProperty("desc", "Not enough DDAM locked");
        c.add("lock_store_check", lock);
        JsonObject video = obj("status", u.kycLevel >= 3 ? "0" : "1");
        video.addProperty("desc", "Verify your identity by video first");
        c.add("video_authentication_check", video);
        return c;
    }

    /** The candy tasks (CandyCenterTaskItem): type 1 is the daily sign-in; 3/4 bind phone/email, 5 invites. */
    private static final Object[][] TASKS = {
            {1, "daily", "Daily sign-in", "1"}, {2, "daily", "Share a quote", "2"},
            {3, "common", "Bind a phone", "5"}, {4, "common", "Bind an email", "5"}, {5, "common", "Invite a friend", "10"}};

    private Reply taskList(Request r, User u) {
        JsonObject list = new JsonObject();
        list.add("daily", new JsonArray());
        list.add("common", new JsonArray());
        for (Object[] t : TASKS) {
            int type = (Integer) t[0];
            boolean done = taskDone(u, type);
            JsonObject item = obj("pic", "");
            item.addProperty("type", type);
            item.addProperty("name", (String) t[2]);
            item.addProperty("status", done ? 2 : 1);
            item.addProperty("status_view", done ? "Done" : "+" + t[3] + " BDT");
            item.addProperty("desc", "+" + t[3] + " BDT");
            list.getAsJsonArray((String) t[1]).add(item);
        }
        JsonObject o = obj("amount", num(u.candy));
        // the BDT's value at the market's price, in the request's unit
        o.addProperty("balance", money(r, u.candy * market.price(market.id("BDT"))));
        o.add("list", list);
        JsonObject share = obj("img", "");
        share.addProperty("url", server.url() + "h5/invite");
        share.addProperty("title", "BitData");
        share.addProperty("desc", "Join me");
        o.add("share", share);
        return Reply.ok(o);
    }

    /** The BDT (candy) an inviter gets for each invitee whose identity passes. */
    private static final double INVITE_REWARD = 10;

    /** The accounts registered with the user's invite code (InviteItemBean rows), newest first. */
    private List<JsonObject> invitees(User u) {
        List<JsonObject> rows = new ArrayList<>();
        for (User n : users.values()) {
            if (n.inviter != u) continue;
            JsonObject o = obj("award_view", "+" + num(INVITE_REWARD) + " BDT");
            o.addProperty("username_view", masked(n.username));
            o.addProperty("uid_view", String.valueOf(n.id));
            o.addProperty("datetime_view", time(n.registeredAt));
            o.addProperty("status_view", n.kycStatus == 1 ? "Credited" : "Pending");
            rows.add(0, o);
        }
        return rows;
    }

    /** An account name as others may see it: "use***@example.com", "138****0000". */
    private static String masked(String name) {
        int at = name.indexOf('@');
        if (at >= 0) return name.substring(0, Math.min(3, at)) + "***" + name.substring(at);
        return name.length() > 7 ? name.substring(0, 3) + "****" + name.substring(name.length() - 4) : name;
    }

    /**
     * GET user/invite/info (InvitationUserModle): the file's rule and share, with the rewards of the
     * user's invitees whose identity passed, their records, and one reward's value at BDT's price.
     */
    private Reply inviteInfo(Request r, User u) {
        JsonObject o = data.find("GET", r.path, r.params).getAsJsonObject().deepCopy();
        JsonArray records = new JsonArray();
        int credited = 0;
        for (JsonObject n : invitees(u)) {
            boolean done = "Credited".equals(n.get("status_view").getAsString());
            if (done) credited++;
            records.add(n.get("username_view").getAsString() + (done ? " invited, " + n.get("award_view").getAsString() : " invited, reward pending"));
        }
        o.addProperty("invite_bdt_total", num(credited * INVITE_REWARD));
        o.addProperty("invite_bdt", num(INVITE_REWARD));
        o.addProperty("invite_bdt_price", money(r, INVITE_REWARD * market.price(market.id("BDT"))));
        o.add("invite_record", records);
        return Reply.ok(o);
    }

    private boolean taskDone(User u, int type) {
        if (type == 3) return !u.phone.isEmpty();
        if (type == 4) return !u.email.isEmpty();
        String day = u.tasksDone.get(type);
        return day != null && (type == 5 || day.equals(today()));
    }

    private Reply doTask(Request r, User u) {
        int type = toInt(r.param("task_type"));
        Object[] task = null;
        for (Object[] t : TASKS) if ((Integer) t[0] == type) task = t;
        if (task == null) return Reply.fail(400, "No such task");
        if (taskDone(u, type)) return Reply.fail(20010, "Task already done");
        u.tasksDone.put(type, today());
        double amount = Double.parseDouble((String) task[3]);
        u.candy += amount;
        JsonObject h = obj("pic", "");
        h.addProperty("title", (String) task[2]);
        h.addProperty("desc", "+" + task[3] + " BDT");
        h.addProperty("summary", time(System.currentTimeMillis() / 1000));
        h.addProperty("status", 2);
        h.addProperty("btn_val", "Done");
        u.taskHistory.add(0, h);
        JsonObject o = obj("amount", (String) task[3]);
        o.addProperty("coin_name", "BDT");
        o.addProperty("desc", (String) task[2]);
        return Reply.ok(o);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** The messages of a type (0: all), newest first, from stubdata/user/message/messages.json. */
    private List<JsonObject> messages(int type) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement all = data.load("user/message/messages");
        if (all == null) return out;
        for (JsonElement e : all.getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            if (type == 0 || intOf(m, "type") == type) out.add(m);
        }
        out.sort((a, b) -> intOf(b, "id") - intOf(a, "id"));
        return out;
    }

    /** The ids the app has read, from message_json ([{"m_type":"1","m_id":["3"]}]). */
    private static Set<String> readIds(Request r) {
        Set<String> ids = new LinkedHashSet<>();
        JsonElement json = parse(r.param("message_json"));
        if (json == null || !json.isJsonArray()) return ids;
        for (JsonElement e : json.getAsJsonArray()) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has("m_id")) continue;
            String type = e.getAsJsonObject().has("m_type") ? e.getAsJsonObject().get("m_type").getAsString() : "";
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("m_id")) ids.add(type + ":" + id.getAsString());
        }
        return ids;
    }

    /** The message types' names, type 1 first. */
    private static final String[] MESSAGE_TYPES = {"Activities", "System notices", "My messages"};

    /** How many messages of a type are not among the read ones. */
    private int unread(int type, Set<String> read) {
        int unread = 0;
        for (JsonObject m : messages(type)) if (!read.contains(type + ":" + intOf(m, "id"))) unread++;
        return unread;
    }

    /** POST user/message/box (MessageModle.TypeModle): per type its name, unread count and newest message. */
    private Reply messageBox(Request r, User u) {
        Set<String> read = readIds(r);
        JsonArray box = new JsonArray();
        for (int type = 1; type <= MESSAGE_TYPES.length; type++) {
            List<JsonObject> list = messages(type);
            JsonObject o = obj("type", type);
            o.addProperty("type_name", MESSAGE_TYPES[type - 1]);
            o.addProperty("count", unread(type, read));
            if (!list.isEmpty()) {
                JsonObject last = obj("created_at_view", list.get(0).get("created_at_view").getAsString());
                last.addProperty("title", list.get(0).get("title").getAsString());
                o.add("last_message", last);
            }
            box.add(o);
        }
        return Reply.ok(box);
    }

    /** POST user/message/list: one type's messages, paged by page and per-page. */
    private Reply messageList(Request r, User u) {
        return Reply.ok(array(page(messages(toInt(r.param("type"))), r)));
    }

    // ----------------------------------------------------------------------------- helpers

    private static List<JsonObject> page(List<JsonObject> rows, Request r) {
        int page = Math.max(1, toInt(r.param("page")));
        int per = toInt(r.param("per-page"));
        if (per <= 0) per = toInt(r.param("limit"));
        if (per <= 0) return rows;
        int from = Math.min(rows.size(), (page - 1) * per);
        return rows.subList(from, Math.min(rows.size(), from + per));
    }

    private static JsonArray filter(List<JsonObject> rows, String... keyValues) {
        JsonArray out = new JsonArray();
        for (JsonObject o : rows) {
            boolean keep = true;
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                String want = keyValues[i + 1];
                if (want == null || want.isEmpty()) continue;
                JsonElement have = o.get(keyValues[i]);
                if (have == null || !want.equals(have.getAsString())) keep = false;
            }
            if (keep) out.add(o);
        }
        return out;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o);
        return a;
    }

    private static JsonObject obj(String name, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof Number) o.addProperty(name, (Number) value);
        else if (value instanceof Boolean) o.addProperty(name, (Boolean) value);
        else if (value == null) o.add(name, JsonNull.INSTANCE);
        else o.add(name, new JsonPrimitive(value.toString()));
        return o;
    }

    private static JsonElement parse(String json) {
        try {
            return json.isEmpty() ? null : StubData.GSON.fromJson(json, JsonElement.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int intOf(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) return 0;
        return toInt(e.getAsString());
    }

    static int toInt(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Amount text: up to 8 places, no trailing zeros. */
    static String num(double v) {
        if (Math.abs(v) < 1e-12) return "0";
        return new BigDecimal(v).setScale(8, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** The yuan a dollar buys: the OTC prices and the values asked in CNY. */
    private static final double CNY_PER_USD = 7.2;

    /** A value in USD in the unit the request asks for: CNY at CNY_PER_USD, else USD. */
    private static double inUnit(Request r, double usd) {
        return "CNY".equalsIgnoreCase(r.unit) ? usd * CNY_PER_USD : usd;
    }

    /** A value in USD, in the unit the request asks for (CNY at CNY_PER_USD); in USD, the app's own default, when it names none. */
    private static String money(Request r, double usd) {
        return usd(inUnit(r, usd));
    }

    /** A price in USD, in the unit the request asks for, to the places its size needs (as the market's prices). */
    private static String price(Request r, double usd) {
        return MarketSocket.fmt(inUnit(r, usd));
    }

    private static String usd(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000));
    }
}
