// Stands in for the backend client jar: service interface.
package com.alsalio.odin.bridge.trade;

import com.alsalio.odin.bridge.RpcResponse;
import com.alsalio.odin.bridge.trade.dto.request.BindBankCardRequestDTO;

/**
 * Declares ten calls, each returning an RpcResponse with no type argument.
 */
public interface TradeService {
    RpcResponse getBindedBankCard();

    RpcResponse doWithdraw(String cardId, int amount);

    RpcResponse cardAuthenticate(String realName);

    RpcResponse getWithdrawData();

    RpcResponse removeBindedBankCard(String cardNo);

    RpcResponse getBankList();

    RpcResponse doBindBankCard(BindBankCardRequestDTO dto);

    RpcResponse getWalletData();

    RpcResponse getWithdrawInfoList(int page, int size);

    RpcResponse getIncomeAndExpensesList(int dir, int start, int rows);
}
