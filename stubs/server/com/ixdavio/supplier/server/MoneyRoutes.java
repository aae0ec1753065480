// Stand-in for the app's server (part of stubs/server, not the real backend): the supplier's money:
// income records, withdrawals to a bank card, bank cards, the deposit (bond) and closing the shop,
// moving money to the user balance, and the Java account service's balance and bills.
//
// Money a supplier has: supplier_money (the balance that can be withdrawn), the income records of
// money_log (settled "1" already in the balance, "0" still pending), withdrawals in cash_log
// (cash_status "0" pending = frozen, "1" paid, "2" refused) and bond_money (the deposit).
package com.ixdavio.supplier.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import static com.ixdavio.supplier.server.Store.money;
import static com.ixdavio.supplier.server.Store.money2;
import static com.ixdavio.supplier.server.Store.str;

final class MoneyRoutes {
    private static final Pattern CARD_NUMBER = Pattern.compile("\\d{12,19}");
    private static final Pattern ID_CODE = Pattern.compile("\\d{17}[0-9X]");
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final BigDecimal CENT = new BigDecimal("0.01");

    private final Store store;

    MoneyRoutes(Store store) {
        this.store = store;
    }

    void register(SupplierServer server) {
        // RecordSupplierShopActivity, BalanceOfAccountFragment, WaitAccountFragment, CashDepositFragment
        // (type 1 settled, 2 pending) -> RecordSupplierShopBean.MainData
        server.route(Call.Api.NEW, "sup/index/money", SupplierServer.Access.SUPPLIER, this::moneyList);
        // WithdrawRecordActivity -> WithdrawRecordBean.MainData
        server.route(Call.Api.NEW, "sup/index/supplie-get-cash-list", SupplierServer.Access.LOGIN, this::cashList);
        // CashWithdrawalActivity (bank card) / BankAlipayActivity -> ReturnNewBean
        server.route(Call.Api.NEW, "sup/index/supplie-get-cash", SupplierServer.Access.LOGIN, this::cash);
        // ToUserBalanceActivity -> ToBalanceBean
        server.route(Call.Api.NEW, "sup/index/remove-money", SupplierServer.Access.SUPPLIER, this::toUserBalance);

        // CashWithdrawalActivity, SelectBankListActivity -> BankListBean.MainData
        server.route(Call.Api.NEW, "tbb/bank-card/list", SupplierServer.Access.LOGIN, this::cards);
        // CashWithdrawalActivity, BankAlipayActivity -> CashWithDrawlPriceBean.MainData
        server.route(Call.Api.NEW, "tbb/bank-card/lowest-value", SupplierServer.Access.LOGIN,
                call -> Json.object("lowest", lowest().doubleValue()));
        // AddBanckActivity: the SMS code goes to the account's phone -> NewReturnBean
        server.route(Call.Api.NEW, "tbb/bank-card/send-message", SupplierServer.Access.LOGIN, this::cardMessage);
        // AddBanckActivity -> CardSMSTokenBean.MainData
        server.route(Call.Api.NEW, "tbb/bank-card/confirm-code", SupplierServer.Access.LOGIN, this::cardConfirm);
        // AddBanckActivity -> ReturnNewBean
        server.route(Call.Api.NEW, "tbb/bank-card/add-card", SupplierServer.Access.LOGIN, this::cardAdd);
        // OpenBankActivity -> BankCardBean.MainData
        server.route(Call.Api.NEW, "tbb/bank-card/bank-list", SupplierServer.Access.LOGIN, this::banks);

        // WithdrawDespositActivity, CashDepositFragment, BalanceOfAccountFragment
        server.route(Call.Api.NEW, "sup/back-bond/index", SupplierServer.Access.SUPPLIER, this::bondCheck);
        server.route(Call.Api.NEW, "sup/back-bond/get-status", SupplierServer.Access.SUPPLIER, this::publicityStatus);
        server.route(Call.Api.NEW, "sup/back-bond/open-back", SupplierServer.Access.SUPPLIER, call -> publicity(call, true));
        server.route(Call.Api.NEW, "sup/back-bond/close-back", SupplierServer.Access.SUPPLIER, call -> publicity(call, false));
        server.route(Call.Api.NEW, "sup/back-bond/step", SupplierServer.Access.SUPPLIER,
                call -> Json.object("status", String.valueOf(bondStep(call.supplier))));
        server.route(Call.Api.NEW, "sup/back-bond/apply", SupplierServer.Access.SUPPLIER, this::bondApply);
        server.route(Call.Api.NEW, "sup/back-bond/fund-review", SupplierServer.Access.SUPPLIER,
                call -> Json.object("balance", money2(money(call.supplier, "supplier_money")), "bond", money2(money(call.supplier, "bond_money"))));
        server.route(Call.Api.NEW, "sup/back-bond/back", SupplierServer.Access.SUPPLIER, this::bondBack);

        // NewOrderManagerActivity -> UserAccountBean; NewAccountFragment -> UserAccountItemBean
        server.route(Call.Api.JAVA, "jubao/account/get_user_account", SupplierServer.Access.LOGIN, this::javaAccount);
        server.route(Call.Api.JAVA, "jubao/account/get_user_bill", SupplierServer.Access.LOGIN, this::javaBills);
    }

    // ---------------------------------------------------------------- sums

    static BigDecimal pendingMoney(Store store, String supplierId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject row : store.table("money_log")) {
            if (supplierId.equals(str(row, "supplier_id")) && !"1".equals(str(row, "settled"))) {
                sum = sum.add(money(row, "result_money"));
            }
        }
        return sum;
    }

    /** Withdrawals asked for and not yet paid, by kind "2" (supplier) or "1" (shop / user balance). */
    private BigDecimal frozenMoney(String owner, String kind) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject row : store.table("cash_log")) {
            if (owner.equals(str(row, "owner")) && kind.equals(str(row, "kind")) && "0".equals(str(row, "cash_status"))) {
                sum = sum.add(money(row, "amount"));
            }
        }
        return sum;
    }

    static boolean closing(JsonObject supplier) {
        return "applied".equals(str(supplier, "bond_state"));
    }

    private BigDecimal lowest() {
        return money(str(store.seedObject("app"), "cash_lowest"));
    }

    private static long pageCursor(Call call) {
        return call.has("last_id") ? OrderRoutes.parseLong(call.param("last_id")) : Long.MAX_VALUE;
    }

    // ---------------------------------------------------------------- income and withdrawals

    private Object moneyList(Call call) {
        String settled = "1".equals(call.param("type")) ? "1" : "0";
        long lastId = pageCursor(call);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table("money_log")) {
            if (call.supplierId().equals(str(row, "supplier_id")) && settled.equals("1".equals(str(row, "settled")) ? "1" : "0")
                    && OrderRoutes.parseLong(str(row, "id")) < lastId) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(OrderRoutes.parseLong(str(b, "id")), OrderRoutes.parseLong(str(a, "id"))));
        List<Object> page = new ArrayList<>();
        for (JsonObject row : rows.subList(0, Math.min(OrderRoutes.PAGE_SIZE, rows.size()))) {
            page.add(Json.object(
                    "order_id", str(row, "order_id"),
                    "id", str(row, "id"),
                    "add_time", Store.formatTime(Store.time(row, "add_time")),
                    "order_sn", str(row, "order_sn"),
                    "rebate_log_id", str(row, "id"),
                    "result_money", money2(money(row, "result_money")),
                    "texts", str(row, "texts"),
                    "title", str(row, "title"),
                    "type", str(row, "type").isEmpty() ? "1" : str(row, "type")));
        }
        return Json.object(
                "frozen_money", money2(frozenMoney(call.supplierId(), "2")),
                "money_list", page,
                "settled_money", money2(pendingMoney(store, call.supplierId())),
                "supplier_money", money2(money(call.supplier, "supplier_money")),
                "bond_money", money2(money(call.supplier, "bond_money")));
    }

    /** type 2 works on the supplier's money, type 1 on the account's own (shop) balance. */
    private String[] ownerAndKind(Call call) {
        if ("2".equals(call.param("type"))) {
            if (call.supplier == null) {
                throw new Call.Failure("您还不是供应商");
            }
            return new String[]{call.supplierId(), "2"};
        }
        return new String[]{call.uid(), "1"};
    }

    private Object cashList(Call call) {
        String[] ownerAndKind = ownerAndKind(call);
        long lastId = pageCursor(call);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table("cash_log")) {
            if (ownerAndKind[0].equals(str(row, "owner")) && ownerAndKind[1].equals(str(row, "kind"))
                    && OrderRoutes.parseLong(str(row, "id")) < lastId) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(OrderRoutes.parseLong(str(b, "id")), OrderRoutes.parseLong(str(a, "id"))));
        List<Object> page = new ArrayList<>();
        for (JsonObject row : rows.subList(0, Math.min(OrderRoutes.PAGE_SIZE, rows.size()))) {
            page.add(Json.object(
                    "add_time", Store.formatTime(Store.time(row, "add_time")),
                    "amount", money2(money(row, "amount")),
                    "cash_status", str(row, "cash_status"),
                    "id", str(row, "id"),
                    "poundage", money2(money(row, "poundage")),
                    "process_type", str(row, "process_type"),
                    "user_note", str(row, "user_note")));
        }
        // WithdrawRecordBean.MainData has a status beside data
        JsonObject body = SupplierServer.success(Call.Api.NEW, page);
        body.add("status", Json.object("succeed", 1));
        return new SupplierServer.Whole(body);
    }

    private Object cash(Call call) {
        String[] ownerAndKind = ownerAndKind(call);
        BigDecimal amount = money(call.require("amount", "请输入提现金额"));
        if (amount.signum() <= 0) {
            throw new Call.Failure("请输入提现金额");
        }
        if (amount.compareTo(lowest()) < 0) {
            throw new Call.Failure("提现金额不能低于" + money2(lowest()) + "元");
        }
        String note = call.require("user_note", "请选择提现账户");
        call.require("realname", "请输入真实姓名");
        String password = str(call.account, "pay_password");
        if (password.isEmpty()) {
            throw new Call.Failure("请先设置支付密码");
        }
        if (!password.equals(call.param("password"))) {
            throw new Call.Failure("支付密码错误");
        }
        JsonObject holder = "2".equals(ownerAndKind[1]) ? call.supplier : call.account;
        String field = "2".equals(ownerAndKind[1]) ? "supplier_money" : "user_money";
        BigDecimal balance = money(holder, field);
        if (amount.compareTo(balance) > 0) {
            throw new Call.Failure("可提现余额不足");
        }
        holder.addProperty(field, money2(balance.subtract(amount)));
        String account = call.has("bank_account_name") ? call.param("bank_account_name") + " " + note : note;
        store.table("cash_log").add(Json.object(
                "id", store.newId(), "owner", ownerAndKind[0], "kind", ownerAndKind[1], "amount", money2(amount),
                "poundage", "0.00", "cash_status", "0", "process_type", call.has("process_type") ? call.param("process_type") : "2",
                "user_note", account, "add_time", Store.now()));
        return Json.object();
    }

    private Object toUserBalance(Call call) {
        BigDecimal amount = money(call.require("amount", "请输入转出金额"));
        BigDecimal balance = money(call.supplier, "supplier_money");
        if (amount.signum() <= 0) {
            throw new Call.Failure("请输入转出金额");
        }
        if (amount.compareTo(balance) > 0) {
            throw new Call.Failure("可转出余额不足");
        }
        call.supplier.addProperty("supplier_money", money2(balance.subtract(amount)));
        call.account.addProperty("user_money", money2(money(call.account, "user_money").add(amount)));
        addUserBill(call.uid(), amount, "供应商余额转入", "");
        List<String> messages = new ArrayList<>();
        messages.add("已转入账户余额" + Store.yuan(amount));
        return messages;
    }

    private void addUserBill(String uid, BigDecimal amount, String memo, String orderSn) {
        store.table("user_bills").add(Json.object("id", store.newId(), "uid", uid, "amount", money2(amount), "memo", memo,
                "order_sn", orderSn, "direction", amount.signum() < 0 ? "OUT" : "IN", "status", "UNFROZEN", "add_time", Store.now()));
    }

    // ---------------------------------------------------------------- bank cards

    private Object cards(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject card : store.table("bank_cards")) {
            if (call.uid().equals(str(card, "uid"))) {
                rows.add(card);
            }
        }
        rows.sort((a, b) -> str(b, "is_default").compareTo(str(a, "is_default")));
        List<Object> list = new ArrayList<>();
        for (JsonObject card : rows) {
            JsonObject bank = store.findRow("banks", "bank_id", str(card, "bank_id"));
            list.add(Json.object(
                    "bank_bg_img", call.url(str(bank, "bg_img")),
                    "bank_id", str(card, "bank_id"),
                    "bank_logo", call.url(str(bank, "logo")),
                    "bank_name", str(bank, "name"),
                    "card_id", str(card, "card_id"),
                    "card_no", str(card, "card_no"),
                    "real_name", str(card, "real_name"),
                    "isSelect", false,
                    "is_default", "1".equals(str(card, "is_default")) ? 1 : 0));
        }
        return list;
    }

    private Object cardMessage(Call call) {
        String phone = str(call.account, "phone");
        if (phone.isEmpty()) {
            throw new Call.Failure("请先绑定手机号");
        }
        store.sendSms(phone);
        return Json.object();
    }

    private Object cardConfirm(Call call) {
        String code = call.require("msg_code", "请输入验证码");
        if (!store.useSms(str(call.account, "phone"), code)) {
            throw new Call.Failure("验证码错误");
        }
        return Json.object("token", store.newCardToken(call.uid()));
    }

    private Object cardAdd(Call call) {
        if (!store.useCardToken(call.param("msg_token"), call.uid())) {
            throw new Call.Failure("请先验证手机号");
        }
        JsonObject bank = store.findRow("banks", "bank_id", call.require("bank_id", "请选择开户银行"));
        if (bank == null) {
            throw new Call.Failure("请选择开户银行");
        }
        String name = call.require("real_name", "请输入持卡人姓名");
        String number = call.param("card_no").replace(" ", "");
        if (!CARD_NUMBER.matcher(number).matches()) {
            throw new Call.Failure("请输入正确的银行卡号");
        }
        String idCode = call.param("id_code").toUpperCase();
        if (!ID_CODE.matcher(idCode).matches()) {
            throw new Call.Failure("请输入正确的身份证号");
        }
        String phone = call.param("phone");
        if (!PHONE.matcher(phone).matches()) {
            throw new Call.Failure("请输入正确的手机号");
        }
        for (JsonObject card : store.table("bank_cards")) {
            if (call.uid().equals(str(card, "uid")) && number.equals(str(card, "card_no"))) {
                throw new Call.Failure("该银行卡已添加");
            }
        }
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject card : store.table("bank_cards")) {
            if (call.uid().equals(str(card, "uid"))) {
                own.add(card);
            }
        }
        boolean makeDefault = "1".equals(call.param("is_default")) || own.isEmpty();
        if (makeDefault) {
            for (JsonObject card : own) {
                card.addProperty("is_default", "0");
            }
        }
        store.table("bank_cards").add(Json.object("card_id", store.newId(), "uid", call.uid(), "bank_id", str(bank, "bank_id"),
                "card_no", number, "real_name", name, "id_code", idCode, "phone", phone, "is_default", makeDefault ? "1" : "0"));
        return Json.object();
    }

    private Object banks(Call call) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject bank : store.table("banks")) {
            rows.add(Json.object("bank_id", Store.integer(bank, "bank_id"), "bg_img", call.url(str(bank, "bg_img")),
                    "info", str(bank, "info"), "logo", call.url(str(bank, "logo")), "name", str(bank, "name"),
                    "status", Store.integer(bank, "status")));
        }
        return rows;
    }

    // ---------------------------------------------------------------- the deposit

    private int goodsOnSale(String supplierId) {
        int count = 0;
        for (JsonObject goods : store.table("goods")) {
            count += supplierId.equals(str(goods, "supplier_id")) && GoodsRoutes.onSale(goods) ? 1 : 0;
        }
        return count;
    }

    private int unfinishedOrders(String supplierId) {
        int count = 0;
        for (JsonObject order : store.table("orders")) {
            if (supplierId.equals(str(order, "supplier_id")) && (OrderRoutes.inComposite(order, "100")
                    || OrderRoutes.inComposite(order, "101") || OrderRoutes.inComposite(order, "105"))) {
                count++;
            }
        }
        return count;
    }

    private Object bondCheck(Call call) {
        String id = call.supplierId();
        return Json.object(
                "frozen_money", money2(frozenMoney(id, "2")),
                "notFull", "0",
                "userPriceClose", money2(pendingMoney(store, id)),
                "backOrderCount", "0",
                "orderCount", String.valueOf(unfinishedOrders(id)),
                "goodCount", String.valueOf(goodsOnSale(id)),
                "supplier_money", money2(money(call.supplier, "supplier_money")));
    }

    private static long publicityDays(JsonObject supplier) {
        if (!"on".equals(str(supplier, "publicity_status"))) {
            return 0;
        }
        return Math.max(0, (Store.now() - Store.time(supplier, "publicity_time")) / 86400);
    }

    private Object publicityStatus(Call call) {
        return Json.object(
                "past_times", String.valueOf(publicityDays(call.supplier)),
                "config_day", str(call.supplier, "publicity_days").isEmpty() ? "15" : str(call.supplier, "publicity_days"),
                "status", "on".equals(str(call.supplier, "publicity_status")) ? "on" : "off");
    }

    private Object publicity(Call call, boolean open) {
        if (!"".equals(str(call.supplier, "bond_state"))) {
            throw new Call.Failure("已申请提取保证金");
        }
        if (open == "on".equals(str(call.supplier, "publicity_status"))) {
            throw new Call.Failure(open ? "公示已开启" : "公示未开启");
        }
        call.supplier.addProperty("publicity_status", open ? "on" : "off");
        call.supplier.addProperty("publicity_time", open ? Store.now() : 0);
        return Json.object();
    }

    /** 1 conditions not met, 2 may apply, 3 applied (the shop is closing), 4 the deposit is back. */
    private int bondStep(JsonObject supplier) {
        String state = str(supplier, "bond_state");
        if ("done".equals(state)) {
            return 4;
        }
        if ("applied".equals(state)) {
            return 3;
        }
        String id = str(supplier, "supplier_id");
        long needed = str(supplier, "publicity_days").isEmpty() ? 15 : Store.integer(supplier, "publicity_days");
        boolean clear = goodsOnSale(id) == 0 && unfinishedOrders(id) == 0
                && money(supplier, "supplier_money").compareTo(CENT) < 0
                && pendingMoney(store, id).compareTo(CENT) < 0 && frozenMoney(id, "2").compareTo(CENT) < 0
                && "on".equals(str(supplier, "publicity_status")) && publicityDays(supplier) >= needed;
        return clear ? 2 : 1;
    }

    private Object bondApply(Call call) {
        if (bondStep(call.supplier) != 2) {
            throw new Call.Failure("当前账户不符合提取条件，处理完毕后方可申请");
        }
        call.supplier.addProperty("bond_state", "applied");
        return Json.object();
    }

    private Object bondBack(Call call) {
        if (!closing(call.supplier)) {
            throw new Call.Failure("请先提交申请");
        }
        BigDecimal bond = money(call.supplier, "bond_money");
        BigDecimal balance = money(call.account, "user_money").add(bond);
        call.account.addProperty("user_money", money2(balance));
        call.supplier.addProperty("bond_money", "0.00");
        call.supplier.addProperty("bond_state", "done");
        addUserBill(call.uid(), bond, "保证金退回", "");
        return Json.object("price_text", "账户余额", "price", money2(balance), "bond_text", "保证金", "bond", money2(bond));
    }

    // ---------------------------------------------------------------- the Java account service

    private Object javaAccount(Call call) {
        String biz = call.param("bizCode");
        BigDecimal available;
        BigDecimal frozen;
        if ("SUPPLIER".equals(biz)) {
            if (call.supplier == null) {
                throw new Call.Failure("您还不是供应商");
            }
            available = money(call.supplier, "supplier_money");
            frozen = pendingMoney(store, call.supplierId());
        } else if ("OA".equals(biz)) {
            available = BigDecimal.ZERO;
            frozen = BigDecimal.ZERO;
        } else {
            available = money(call.account, "user_money");
            frozen = BigDecimal.ZERO;
        }
        return Json.object(
                "systemAmount", money2(available),
                "availableAmount", money2(available),
                "showAcct", true,
                "balance", money2(available.add(frozen)),
                "freezeAmount", money2(frozen),
                "webUrl", "");
    }

    private Object javaBills(Call call) {
        String biz = call.param("bizCode");
        String status = call.param("status");
        String direction = call.param("direction");
        List<JsonObject> bills = new ArrayList<>();
        if ("SUPPLIER".equals(biz) && call.supplier != null) {
            for (JsonObject row : store.table("money_log")) {
                if (call.supplierId().equals(str(row, "supplier_id"))) {
                    bills.add(Json.object("time", Store.time(row, "add_time"), "amount", money(row, "result_money"),
                            "memo", str(row, "title"), "sign", str(row, "order_sn"), "direction", "IN",
                            "status", "1".equals(str(row, "settled")) ? "UNFROZEN" : "FREEZEN"));
                }
            }
            for (JsonObject row : store.table("cash_log")) {
                if (call.supplierId().equals(str(row, "owner")) && "2".equals(str(row, "kind"))) {
                    bills.add(Json.object("time", Store.time(row, "add_time"), "amount", money(row, "amount").negate(),
                            "memo", "提现", "sign", "", "direction", "OUT", "status", "UNFROZEN"));
                }
            }
        } else if (!"OA".equals(biz)) {
            for (JsonObject row : store.table("user_bills")) {
                if (call.uid().equals(str(row, "uid"))) {
                    bills.add(Json.object("time", Store.time(row, "add_time"), "amount", money(row, "amount"),
                            "memo", str(row, "memo"), "sign", str(row, "order_sn"), "direction", str(row, "direction"),
                            "status", str(row, "status")));
                }
            }
            for (JsonObject row : store.table("cash_log")) {
                if (call.uid().equals(str(row, "owner")) && "1".equals(str(row, "kind"))) {
                    bills.add(Json.object("time", Store.time(row, "add_time"), "amount", money(row, "amount").negate(),
                            "memo", "提现", "sign", "", "direction", "OUT", "status", "UNFROZEN"));
                }
            }
        }
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject bill : bills) {
            if ((status.isEmpty() || status.equals(str(bill, "status"))) && (direction.isEmpty() || direction.equals(str(bill, "direction")))) {
                matching.add(bill);
            }
        }
        matching.sort((a, b) -> Long.compare(Store.time(b, "time"), Store.time(a, "time")));
        int size = (int) Math.max(1, call.has("size") ? OrderRoutes.parseLong(call.param("size")) : 20);
        int page = (int) Math.max(0, OrderRoutes.parseLong(call.param("page")));
        int from = Math.min(matching.size(), page * size);
        List<Object> content = new ArrayList<>();
        for (JsonObject bill : matching.subList(from, Math.min(matching.size(), from + size))) {
            BigDecimal amount = money(bill, "amount");
            content.add(Json.object("memo", str(bill, "memo"),
                    "amount", (amount.signum() > 0 ? "+" : "") + money2(amount),
                    "billDt", Store.formatTime(Store.time(bill, "time")), "orderSign", str(bill, "sign")));
        }
        return Json.object("page", page, "totalPages", (matching.size() + size - 1) / size, "size", size, "content", content);
    }
}
