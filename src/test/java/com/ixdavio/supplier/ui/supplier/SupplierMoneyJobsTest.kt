/*
 * Checks the supplier's money screens under FundsManagementActivity: settled and pending income,
 * the withdrawal history, withdrawing to a bank card with the pay password, and adding and
 * choosing a card. Income rows in the adapters are compared by id with the money_log table.
 * Balances and withdrawals are compared with the suppliers and cash_log rows. funds(), balance()
 * and cashWithdrawal() build on each other; each starts a new back office and goes one screen
 * further.
 */
package com.ixdavio.supplier.ui.supplier

import android.support.v7.widget.RecyclerView
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.RecordSupplierShopBean
import com.ixdavio.supplier.ui.mine.activity.WithdrawActivity
import com.ixdavio.supplier.ui.storeshop.activity.AddBanckActivity
import com.ixdavio.supplier.ui.storeshop.activity.CashWithdrawalActivity
import com.ixdavio.supplier.ui.storeshop.activity.OpenBankActivity
import com.ixdavio.supplier.ui.storeshop.activity.SelectBankListActivity
import com.ixdavio.supplier.ui.main.activity.PaySuccessActivity
import com.ixdavio.supplier.ui.storeshop.activity.WithdrawRecordActivity
import com.ixdavio.supplier.ui.supplier.fragment.BalanceOfAccountFragment
import com.ixdavio.supplier.ui.supplier.fragment.SupplierSettingFragment
import com.ixdavio.supplier.ui.supplier.fragment.WaitAccountFragment
import com.ixdavio.supplier.utils.view.PassWrodDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The supplier's money: income records, withdrawals and their history, from the dashboard's 资金管理. */
class SupplierMoneyJobsTest : AppTest() {
    private fun funds(): FundsManagementActivity {
        val main = backOffice()
        click(main, R.id.rl_tools)
        tap(main.supportFragmentManager.fragments.filterIsInstance<SupplierSettingFragment>().single().view!!.findViewById(R.id.ll_set_money))
        return next(main, FundsManagementActivity::class.java)
    }

    /**
     * The adapter's item type is not known at compile time, so the cast is unchecked. A wrong type
     * would only show up when the items are read.
     */
    @Suppress("UNCHECKED_CAST")
    private fun records(list: RecyclerView): List<RecordSupplierShopBean.Money> =
        (list.adapter as BaseQuickAdapter<RecordSupplierShopBean.Money, *>).data

    /**
     * Ids of supplier 201's income rows with the given settled flag, "1" for settled and "0" for
     * pending. Both sides of each comparison are sorted, so the screen's order does not matter.
     */
    private fun moneyLog(settled: String): List<String> = server.store().rows("money_log")
        .filter { it["supplier_id"].asString == "201" && it["settled"].asString == settled }.map { it["id"].asString }.sorted()

    private fun balance(funds: FundsManagementActivity): BalanceOfAccountFragment {
        val balance = funds.supportFragmentManager.fragments.filterIsInstance<BalanceOfAccountFragment>().single()
        // Returns only after the settled income has loaded, so callers can read the list and the
        // balance straight away.
        waitUntil("the settled income") { records(balance.view!!.findViewById(R.id.rv_detail)).isNotEmpty() }
        return balance
    }

    /**
     * Reaches the card withdrawal screen through the balance page and the withdrawal page.
     */
    private fun cashWithdrawal(): CashWithdrawalActivity {
        val funds = funds()
        tap(balance(funds).view!!.findViewById(R.id.tv_withdraw))
        val withdraw = next(funds, WithdrawActivity::class.java)
        click(withdraw, R.id.withdraw_bankLinear)
        return next(withdraw, CashWithdrawalActivity::class.java)
    }

    @Test
    fun incomeAndWithdrawalHistory() {
        val funds = funds()
        val balance = balance(funds)
        // All settled rows on the server, and only those, must be listed.
        assertEquals(moneyLog("1"), records(balance.view!!.findViewById(R.id.rv_detail)).map { it.id }.sorted())
        assertEquals("¥1280.50", balance.view!!.findViewById<TextView>(R.id.tv_money).text.toString())

        // the income still to settle, on its tab
        tap(views(funds.window.decorView).filterIsInstance<TextView>().single { it.text.toString() == "待结算余额" })
        var pending: List<String> = emptyList()
        // The pending page exists only after its tab is tapped. Until then, a missing fragment or
        // list counts as an empty list and the wait continues.
        waitUntil("the income to settle") {
            val page = funds.supportFragmentManager.fragments.filterIsInstance<WaitAccountFragment>().singleOrNull()
            pending = page?.view?.findViewById<RecyclerView>(R.id.rv_detail)?.let { records(it).map { money -> money.id }.sorted() } ?: emptyList()
            pending.isNotEmpty()
        }
        assertEquals(moneyLog("0"), pending)

        // the withdrawals made so far
        tap(balance.view!!.findViewById(R.id.tv_withdraw))
        val withdraw = next(funds, WithdrawActivity::class.java)
        // The title bar's right text opens the history, which must hold two withdrawals.
        click(withdraw, R.id.titleBar_rightTvRelativeId)
        val history = next(withdraw, WithdrawRecordActivity::class.java)
        waitUntil("the withdrawals") { history.adaper!!.data.size == 2 }
    }

    @Test
    fun withdrawToABankCard() {
        val funds = funds()
        val balance = balance(funds)
        tap(balance.view!!.findViewById(R.id.tv_withdraw))
        val withdraw = next(funds, WithdrawActivity::class.java)
        click(withdraw, R.id.withdraw_bankLinear)
        val cash = next(withdraw, CashWithdrawalActivity::class.java)
        waitUntil("the bank card") { text(cash, R.id.tv_bank_name) == "中国工商银行" }
        // The card is shown by its last four digits.
        assertEquals("（尾号5678）", text(cash, R.id.tv_bank_card))

        type(cash, R.id.edt_withdraw_price, "100")
        click(cash, R.id.btn_submit)
        // Picks the last dialog still showing. After the second submit, the dialog from the first
        // submit is still among the shown dialogs.
        fun password(text: String) {
            val dialog = ShadowDialog.getShownDialogs().filterIsInstance<PassWrodDialog>().last { it.isShowing }
            dialog.editTextPassWord.setText(text)
            tap(dialog.findViewById(R.id.tv_dilog_confirm))
        }
        // a wrong pay password is refused by the server
        password("111111")
        waitUntil("the refusal") { lastToast() == "支付密码错误" }
        // The refused attempt must leave the balance at 1280.50.
        assertEquals("1280.50", server.store().find("suppliers", "supplier_id", "201")["supplier_money"].asString)

        click(cash, R.id.btn_submit)
        password("123456")
        started(cash, PaySuccessActivity::class.java)
        // 1280.50 − 100 = 1180.50. The new cash_log row holds the amount, 100.00, with cash_status
        // 0.
        assertEquals("1180.50", server.store().find("suppliers", "supplier_id", "201")["supplier_money"].asString)
        val withdrawal = server.store().rows("cash_log").last()
        assertEquals("100.00", withdrawal["amount"].asString)
        assertEquals("0", withdrawal["cash_status"].asString)
    }

    @Test
    fun anAmountOfOnlyADecimalPointOffersNoWithdrawal() {
        val cash = cashWithdrawal()
        type(cash, R.id.edt_withdraw_price, ".")
        // A lone decimal point is not an amount, so submit must stay disabled.
        assertEquals(false, cash.findViewById<View>(R.id.btn_submit).isEnabled)
    }

    @Test
    fun addAndChooseABankCard() {
        val cash = cashWithdrawal()
        waitUntil("the bank card") { text(cash, R.id.tv_bank_name) == "中国工商银行" }

        // another card: the cards, then a new one
        click(cash, R.id.tv_change_card)
        val cards = next(cash, SelectBankListActivity::class.java)
        val cardList = cards.findViewById<RecyclerView>(R.id.recyclerView)
        // One card exists before the new one is added.
        waitUntil("the cards") { cardList.adapter!!.itemCount == 1 }
        click(cards, R.id.titleBar_rightBtnId)
        val add = next(cards, AddBanckActivity::class.java)
        type(add, R.id.bankAlipay_cardNumEt, "6217000010012349999")
        click(add, R.id.tv_get_msg_code)
        var code = ""
        // Reads back the code the server stored for the phone number, so the test can type the
        // real code.
        waitUntil("the SMS code") { server.store().smsCode("13800138001")?.also { code = it } != null }
        waitUntil("the code boxes") { add.findViewById<View>(R.id.constraintLayout_sms).visibility == View.VISIBLE }
        // Types one digit into each of the six boxes in order, then runs what is queued on the
        // main looper.
        fun enter(digits: String) {
            listOf(R.id.edt_zero, R.id.edt_one, R.id.edt_two, R.id.edt_three, R.id.edt_for, R.id.edt_five)
                .forEachIndexed { i, id -> type(add, id, digits[i].toString()) }
            shadowOf(Looper.getMainLooper()).idle()
        }
        // a wrong code is refused
        enter(code.dropLast(1) + ((code.last() - '0' + 1) % 10))
        waitUntil("the refusal") { lastToast() == "验证码错误" }
        // The last box is emptied before the six digits are typed again.
        type(add, R.id.edt_five, "")
        enter(code)
        waitUntil("the card form") { add.findViewById<View>(R.id.constraintLayout_edt_bank_card).visibility == View.VISIBLE }

        click(add, R.id.layout_bank_type)
        val banks = next(add, OpenBankActivity::class.java)
        val bankList = banks.findViewById<RecyclerView>(R.id.openBank_recyclerview)
        // Five banks are listed. The second is chosen and is saved as bank_id 2.
        waitUntil("the banks") { bankList.adapter!!.itemCount == 5 }
        tap(row(bankList, 1))
        // The bank list's result is handed back to the add screen by hand.
        returnResult(add, banks)
        assertEquals("中国建设银行", text(add, R.id.tv_bank_card))
        type(add, R.id.edt_card_name, "陈明")
        type(add, R.id.edt_id_card, "330106198805201234")
        type(add, R.id.edt_phone, "13800138001")
        click(add, R.id.tv_next_add_card)
        waitUntil("the card added") { add.isFinishing }
        assertEquals("添加成功", lastToast())
        val card = server.store().rows("bank_cards").single { it["card_no"].asString == "6217000010012349999" }
        assertEquals("2", card["bank_id"].asString)

        // back on the cards, choose the new one for the withdrawal
        returnResult(cards, add)
        waitUntil("the new card in the list") { cardList.adapter!!.itemCount == 2 }
        tap(row(cardList, 1))
        returnResult(cash, cards)
        assertEquals("中国建设银行", text(cash, R.id.tv_bank_name))
        // The new card is chosen for the withdrawal, and the last four digits of its number, 9999,
        // show on the withdrawal screen.
        assertEquals("（尾号9999）", text(cash, R.id.tv_bank_card))
    }
}
