/*
 * Declares the results a container screen receives for road queries, borrow and return
 * authorisation, picking, last-borrower lookup, RFID pick queries and borrow or return completion.
 * Every success method takes a BaseEntity wrapping its typed result and is paired with a failure
 * method that receives only a message string.
 */
package cn.zendelio.shop.mvp.view;

import cn.zendelio.shop.entity.BaseEntity;
import cn.zendelio.shop.entity.QueryRoadEntity;
import cn.zendelio.shop.entity.parameters.QueryByRFIDEntity;
import cn.zendelio.shop.mvp.BaseView;

import java.util.List;

public interface ContainerView extends BaseView {

    void QueryRoadCallback(BaseEntity<List<QueryRoadEntity>> response);

    void QueryRoadFailCallback(String msg);

    /**
     * The road list for the back-borrow query arrives here rather than in QueryRoadCallback, so an
     * implementation can tell the two queries apart.
     */
    void QueryRoadBackBorrowCallback(BaseEntity<List<QueryRoadEntity>> response);

    void QueryRoadBackBorrowFailCallback(String msg);

    /**
     * The borrow or return type ("0" or "1") comes back with the result, so the view knows which
     * completion to report.
     */
    void AuthBorrowAndBackCallback(BaseEntity<Boolean> response, String borrowBackType);

    void AuthBorrowAndBackFailCallback(String msg);

    void PickSuccessCallback(BaseEntity<Boolean> response);

    void PickSuccessFailCallback(String msg);

    void GetLastBorrowNameCallback(BaseEntity<String> response);

    void GetLastBorrowNameFailCallback(String msg);

    void PickQueryByRFIDCallback(BaseEntity<QueryByRFIDEntity> response);

    void PickQueryByRFIDFailCallback(String msg);

    void BorrowCompleteCallback(BaseEntity<Boolean> response);

    void BorrowCompleteFailCallback(String msg);

    void BackCompleteCallback(BaseEntity<Boolean> response);

    void BackCompleteFailCallback(String msg);

}
