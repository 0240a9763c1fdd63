package com.veldevo.logicpuzzle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsDialog;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives the paid-play (GP) flow as a per-frame state machine. _v[51] selects the mode and _v[52]
 * the step within it; handlers return 0 to keep polling, 1 to go on to play and -1 to abort.
 */
final class Main extends BsCanvas {
    private static BsDialog m_Dialog;
    private static String m_strGpTranID;
    private static String m_strErrMsg = "";
    private static boolean m_bFreeMember = false;
    /**
     * Posted through m_Handler so the toast is shown on the handler's thread; it shows whatever
     * m_strErrMsg holds when it runs.
     */
    public Runnable m_RunnableToast = new Runnable() {
        @Override
        public synchronized void run() {
            Toast.makeText(m_Context,m_strErrMsg, Toast.LENGTH_LONG).show();
        }
    };
    private static Size m_BlockSize;
    private static AutoSaveFile m_autoSaveFile;
    private static BsImage[] image = new BsImage[7];
    public static int[] _v = new int[100];
    private static int[][] revise_mass_x;//アニメ表示用座標
    private static int[][] revise_mass_y;//アニメ表示用座標
    private static boolean[][] move_sound_flg;
    private static int mass_x;
    private static int mass_y;
    private static Context m_Context;
    private static logicpuzzle m_app;
    private static packInfo m_packInfo;				// パック情報

    private Handler m_Handler;

    private TaskMenu m_TaskMenu;
    private TaskMain m_TaskMain;

    /**
     * Large text is drawn into image[3] at 24px; returns the drawn width, or 0 when the image is
     * absent.
     */
    private int createLargeStringTexture( String strPaint, int ox, int oy ) {
        int width = 0;
        if ( image[3] != null ) {
            width = image[3].setSubImage(strPaint, ox, oy, 24, 255, 255, 255, true );
        }
        return width;
    }
    /**
     * Both tip lines share image[4], at y=1 and y=27. Null or empty text leaves the matching lsptw
     * entry as it was.
     */
    private void createTipsTexture( String tips, String tips2, int[] lsptw ) {
        int tipsH = 22;
        if (image[4] != null) {
            if (tips != null && !tips.equals("")) {
                lsptw[0] = image[4].setSubImage(tips, 1, 1, tipsH, 255, 255, 255, true);
            }
            if (tips2 != null && !tips2.equals("")) {
                lsptw[1] = image[4].setSubImage(tips2, 1, 27, tipsH, 255, 255, 255, true);
            }
        }
    }
    /**
     * Uses image[4] too, at y=100, below the two tip lines.
     */
    private int createNickNameTexture( String nickName ) {
        int width = 0;
        if ( image[4] != null && nickName != null && !nickName.equals( "" ) ) {
            width = image[4].setSubImage(nickName, 1, 100, 24, 255, 255, 255, true );
        }
        return width;
    }

    /**
     * Null, empty or non-numeric input yields 0 rather than throwing.
     */
    private int ATOI(String src) {
        int nDstNum = 0;
        if (src != null && !src.equals("")) {
            try {
                nDstNum = Integer.parseInt(src);
            } catch (Exception e) {
            }
        } else {
            nDstNum = 0;
        }
        return nDstNum;
    }

    /**
     * Any failure to open the URL, such as no activity handling ACTION_VIEW, is swallowed.
     */
    private void siteJump(Context context, String pUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl));
            context.startActivity(intent);
        } catch( Exception e  ) {
        }
    }
    // お試し版フラグ取得
    public boolean IsTrial() {
        return _v[12] == 1;
    }
    /**
     * Saves only for check mode 8, and only while the running game allows auto-save.
     */
    public void AutoGameSave( int checkMode ) {
        if (checkMode == 8 && m_TaskMain != null && m_TaskMain.IsAutoSaveEnable()) {
            m_autoSaveFile.SetProblemIndex(_v[58]);
            m_autoSaveFile.Save(m_Context);
        }
    }
    /**
     * Integer.MIN_VALUE has no positive counterpart and comes back unchanged.
     */
    public int ABS(int x){
        return x<0 ?-x :x;
    }
    /**
     * The cast keeps only the low 32 bits of the millisecond clock, so the value wraps. Only
     * differences between two readings are meaningful, and only for intervals under about 24 days.
     */
    int GETTIMEMS()
    {
        return (int) System.currentTimeMillis();
    }
    /**
     * Returns wall-clock time, the same as GETTIMEMS.
     */
    int GETUPTIMEMS()
    {
        return (int) System.currentTimeMillis();
    }
    /**
     * Maps a single hex letter a–f, in either case, to its decimal text, e.g. "B" -> "11". Any
     * other input is returned unchanged.
     */
    String HtoD(String data){
        String hex_table[] = {"a","b","c","d","e","f"};
        String dst = data;
        for(int i=0;i< hex_table.length;i++)
            if(data.equalsIgnoreCase(hex_table[i]))
                dst = "" + (i+10);

        return dst;
    }

//取り出した数値をintOutに返す
    String getNextInt(String Src, String strResult, int[] intOut, String splitter, int splLength ){
        // Parses the number before the first splitter into intOut[0]. The returned text still
        // starts with the splitter, so callers drop it with substring(1). The splitter must be
        // present, because indexOf gives -1 and substring(0, -1) throws. A non-numeric field
        // throws NumberFormatException.
        String strRe = Src;
        if( Src != null ){
            String num = " ";
            int i = 0;

            if(splitter!="\n") {
                i = Src.indexOf(splitter);//次の区切り文字までの位置を検索
                num = Src.substring(0, i);//格納空間にコピー
            }
            else{
                i = Src.length() -1;//最後の1文字を除いて末尾
                num = Src.substring(0,i);
            }

            intOut[0] = Integer.parseInt(num);
            strRe = Src.substring(i);				//区切り文字以降を返す
        }
        return strRe;
    }

//取り出した文字列をstrOutに返す
    String getNextChar(String Src, String strResult, String[] strOut, String splitter, int splLength ){
        // Same contract as getNextInt, but returns the field text in strOut[0].
        String strRe = Src;
        if( Src != null ){
            String num = Src;
            int i = 0;

            if(splitter!="\n") {
                i = Src.indexOf(splitter);//次の区切り文字までの位置を検索
                num = Src.substring(0,i);
            }
            else{
                i = Src.length() -1;//最後の1文字を除いて末尾
            }

            strOut[0] = num;
            strRe = Src.substring(i);				//区切り文字以降を返す
        }
        return strRe;
    }

// 年月日を詰めた値を20130123のような文字列に変換
    String getDateVal( int nDateVal ){
        // The packed value holds the year in bits 16–31, the month in bits 8–15 and the day in
        // bits 0–7. Month and day are zero-padded to two digits, e.g. 0x07DD0117 -> 2013, 1, 23 ->
        // "20130123".
        String rdays = "";
        int m_year;
        int m_mon;
        int m_day;

        m_year = (nDateVal>>16) & 0xffff;
        m_mon = (nDateVal>>8) & 0xff;
        m_day = nDateVal & 0xff;

        rdays = rdays + m_year;
        if( m_mon < 10 ){
            rdays = rdays + "0";
        }
        rdays = rdays + m_mon;
        if( m_day < 10 ){
            rdays = rdays + "0";
        }
        rdays = rdays + m_day;

        return rdays;
    }

// 年月日を詰めた値を20130123のような数値に変換
    int getDateValInt( int nDateVal ){
        // Same unpacking, returned as a number: 2013*10000 + 1*100 + 23 = 20130123.
        int m_year;
        int m_mon;
        int m_day;

        m_year = (nDateVal>>16) & 0xffff;
        m_mon = (nDateVal>>8) & 0xff;
        m_day = nDateVal & 0xff;

        int rdays = 0;
        rdays += m_year * 10000;
        rdays += m_mon  * 100;
        rdays += m_day;

        return rdays;
    }
    /**
     * Fills m_packInfo from fixed line positions 1–9 and 12. The do/while(false) acts as a
     * breakable block: the first failed field returns false, and the fields parsed before it stay
     * written. split never yields null entries, so input with too few lines throws
     * ArrayIndexOutOfBoundsException instead.
     */
    boolean getPackInfo( String strData ) {
        boolean bRet = true;
        String[] lines = strData.split("\n",100);
        String Src = null;
        int splitter_length = ",".length();
        String[] strOut = new String[1];
        int[] intOut = new int[1];

        do {
            Src = lines[1];
            if( Src == null ){
                bRet = false;
                break;
            }
            Src = getNextInt( Src, Src, intOut, ",", splitter_length );

            m_packInfo.id = intOut[0];
            // パックIDはマイナスはありえないので取得失敗
            if( m_packInfo.id < 0 ){
                bRet = false;
                break;
            }

            Src = lines[2];
            if( Src == null ){
                bRet = false;
                break;
            }
            Src = getNextChar( Src, Src, strOut, ",", splitter_length );
            // Drops the comma that getNextChar leaves at the front.
            Src = Src.substring(1);

            m_packInfo.name = strOut[0];
            if( m_packInfo.name== null || Src== null ){
                bRet = false;
                break;
            }

            Src = getNextChar( Src, Src, strOut, ",", splitter_length );

            m_packInfo.answer = strOut[0];
            if( m_packInfo.answer== null ){
                bRet = false;
                break;
            }

            Src = lines[3];
            if( Src == null ){
                bRet = false;
                break;
            }

            Src = getNextInt( Src, Src, intOut, ",", splitter_length );
            m_packInfo.level = intOut[0];
            // LVはマイナスはありえないので取得失敗
            if( m_packInfo.level < 0 ){
                bRet = false;
                break;
            }

            Src = lines[4];

            if( Src== null ){
                bRet = false;
                break;
            }

            Src = getNextChar( Src, Src, strOut, ",", splitter_length );
            m_packInfo.author = strOut[0];
            if( m_packInfo.author== null ){
                bRet = false;
                break;
            }

            Src = lines[5];
            if( Src== null ){
                bRet = false;
                break;
            }

            Src = getNextChar( Src, Src, strOut, ",", splitter_length );
            m_packInfo.date = strOut[0];
            if( m_packInfo.date== null ){
                bRet = false;
                break;
            }

            Src = lines[6];
            if( Src == null ){
                bRet = false;
                break;
            }

            Src = getNextInt( Src, Src, intOut, ",", splitter_length );
            m_packInfo.limittime = intOut[0];
            // 制限時間はマイナスはありえないので取得失敗
            if( m_packInfo.limittime < 0 ){
                bRet = false;
                break;
            }
            Src = lines[7];
            if( Src == null ){
                bRet = false;
                break;
            }
            Src = getNextInt( Src, Src, intOut, ",", splitter_length );
            m_packInfo.myBestTime = intOut[0];
            // 自分のベストはマイナスはありえないので取得失敗
            if( m_packInfo.myBestTime < 0 ){
                bRet = false;
                break;
            }

            Src = lines[8];
            if( Src == null ){
                bRet = false;
                break;
            }

            Src = getNextInt( Src, Src, intOut, ",", splitter_length );
            m_packInfo.tryNum = intOut[0];
            // 挑戦回数はマイナスはありえないので取得失敗
            if( m_packInfo.tryNum < 0 ){
                bRet = false;
                break;
            }

            Src = lines[9];
            if( Src == null ){
                bRet = false;
                break;
            }
            Src = getNextInt( Src, Src, intOut, ",", splitter_length );
            m_packInfo.clearNum = intOut[0];
            // クリア数はマイナスはありえないので取得失敗
            if( m_packInfo.clearNum < 0 ){
                bRet = false;
                break;
            }

            // Line 12 has the form "x*y", e.g. "10*15" gives x=10 and y=15.
            splitter_length = "*".length();
            Src = lines[12];
            if( Src == null ){
                bRet = false;
                break;
            }
            Src = getNextInt( Src, Src, intOut, "*", splitter_length );
            // Skips the "*" so that the rest parses as y.
            Src = Src.substring(1);
            m_packInfo.x = intOut[0];
            m_packInfo.y = Integer.parseInt(Src);
        } while( false );

        return bRet;
    }

    /**
     * Starts every cell off-screen to the upper left. Each cell is pushed farther out by its
     * diagonal index (i+j), so the cells arrive staggered. With a block width of 40, cell (2,3)
     * starts at x = -(250 + 5*40) = -450.
     */
    void OpeningSetup(){
        for(int i = 0; i < mass_y; i++ ){
            for(int j = 0; j < mass_x; j++ ){
                revise_mass_x[i][j] = -( 250+((i + j) * m_BlockSize.w));
                revise_mass_y[i][j] = -( 250+((i + j) * m_BlockSize.h));
                move_sound_flg[i][j] = false;
            }
        }

    }
    /**
     * The unsigned shift clears the sign bit, so the result lies in 0..max-1. A max of 0 throws
     * ArithmeticException. Each call reseeds from the clock, so calls within the same millisecond
     * return the same value.
     */
    int get_rand( int max ) {
        Random r = new Random(System.currentTimeMillis());//現在の時間をシード値とする
        int val = ( r.nextInt() >>> 1 ) % max;
        return val;
    }

    /**
     * Starts at mode 0, the GP check. A reason of 0 uses the free-play URLs; any other value uses
     * the hint URLs.
     */
    private void StartGP(int nReasonType, int nQID) {
        _v[51] = 0;
        _v[52] = 0;
        _v[53] = nReasonType;
        _v[54] = nQID;
    }

    /**
     * Resets the step so the new mode begins at its first step.
     */
    private void ChangeGPMode(int nMode) {
        _v[51] = nMode;
        _v[52] = 0;
    }

    private int GPMain(){
        int nRetCode = 1;
        switch(_v[51]){
            case 0:
                nRetCode = match_scene_check_gp();
                break;
            case 1:
                nRetCode = match_scene_use_gp();
                break;
            case 2:
                nRetCode = match_scene_pay_gp();
                break;
            case 100:
            {
                nRetCode = 0;
                switch(_v[52])
                {
                    // Play-log registration. cancel() first drops any earlier request, so
                    // getState() reflects only this one.
                    case 0:
                    {
                        // プレイログ登録
                        BsHttp.get().cancel();
                        JSONObject json = new JSONObject();
                        String dstData = "";
                        try{
                            json.put("uid",BsTableGamesAuth3.get().getUID());
                            json.put("app_id", 7);
                            json.put("qid", _v[54]);
                            dstData = URLEncoder.encode(json.toString());
                            dstData = "json=" + dstData;
                        }catch( Exception e ){
                        }
                        BsHttp.get().connect( m_Context.getString(R.string.url_android_registplaylog), dstData);
                        _v[52] = 1;
                    }
                    // Falls through on purpose, so polling starts in the same frame as the
                    // connect.
                    case 1:
                    {
                        switch (BsHttp.get().getState())
                        {
                            // State 1 means the response arrived. The toast for free members
                            // repeats the last message stored from the server.
                            case 1:
                            {
                                BsHttp.get().cancel();
                                closeConnectDialog(); //通信中ダイアログを消す
                                if (m_bFreeMember == true) {
                                    m_Handler.post(m_RunnableToast);
                                }
                                m_strGpTranID = "";
                                save();
                                return 1;
                            }
                            // States 2 and 4 both lead to the common network error dialog.
                            case 2:
                                _v[52] = 2;
                                break;
                            case 4:
                                _v[52] = 2;
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                    case 2:
                    {
                        m_Dialog.setItemCaption(1, m_Context.getString(R.string.cmn_str_err) );
                        m_Dialog.setItemCaption(2, m_Context.getString(R.string.net_common_error));
                        m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
                        m_Dialog.doShowDialog( 1 );
                        _v[52] = 3;
                    }
                    // Stays here each frame until OK is pressed or the dialog is cancelled.
                    case 3:
                    {
                        if (m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled()) {
                            return -1;
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
            break;
            default:
                break;
        }
        return nRetCode;
    }

    //----------------------------------------------------------------------------//
    //			GP対応用
    //----------------------------------------------------------------------------//
    private int match_scene_check_gp(){
        //GP残チェック
        switch(_v[52])
        {
            // GP balance check. The request goes to the free-play URL for reason 0 and to the hint
            // URL otherwise.
            case 0:
            {
                BsHttp.get().setTimeOut(60*60);
                JSONObject json = new JSONObject();
                String dstData = "";
                try{
                    json.put("uid",BsTableGamesAuth3.get().getUID());
                    json.put("app_id", 7);
                    json.put("qid", _v[54]);
                    dstData = URLEncoder.encode(json.toString());
                    dstData = "json=" + dstData;
                }catch( Exception e ){
                }
                BsHttp.get().cancel();
                if (_v[53] == 0) {
                    BsHttp.get().connect( m_Context.getString(R.string.url_android_checkfreeplay), dstData);
                } else {
                    //ヒントプレイ
                    BsHttp.get().connect( m_Context.getString(R.string.url_hint_gp_check), dstData);
                }
                _v[52] = 1;
            }
            // Falls through so the first poll happens in the same frame as the connect.
            case 1:
            {
                int nState = BsHttp.get().getState();

                switch( nState )
                {
                    case 1:
                    {
                        boolean bDismissFlg = true;
                        String strBuf = BsHttp.get().getString();
                        strBuf = strBuf.trim();
                        try {
                            int nRet;
                            int nErrGp = 0;
                            String strMsg = "";
                            JSONObject json = new JSONObject(strBuf);
                            nRet = json.getInt("ret");
                            // user_gp and game_gp are read only so that a response missing either
                            // is treated as malformed.
                            json.getInt("user_gp");
                            json.getInt("game_gp");
                            // The transaction id is kept for the payment request in mode 2.
                            m_strGpTranID = json.getString("tran_id");
                            nErrGp = json.getInt("error");
                            strMsg = json.getString("message");
                            strMsg = URLDecoder.decode(strMsg);
                            m_strErrMsg = strMsg;	//共通

                            // ret 1 means the play must be paid, so the flow moves on to the
                            // use-confirmation dialog.
                            if( nRet == 1 ){
                                ChangeGPMode(1);
                            }
                            else if( nRet == 2 ){
                                // ret 2 allows play without payment. The dialog is closed here
                                // before returning, so the common close below is skipped.
                                bDismissFlg = false;
                                _v[9] = 1;
                                m_strGpTranID = "";
                                save();
                                closeConnectDialog(); 	//通信中ダイアログを消す
                                return 1;//プレイへ進む
                            }
                            else{
                                if( nErrGp == 0 ){
                                    m_strErrMsg = strMsg;
                                    _v[52] = 2;
                                }
                                else if( nErrGp == 1 || nErrGp == 2 ){
                                    m_strErrMsg = strMsg;
                                    _v[52] = 2;
                                }
                                else if( nErrGp == 3 ){
                                    // GPの残りが足りない
                                    m_strErrMsg = strMsg;
                                    // Error 3 means no life is left, and leads to the dialog
                                    // offering more play.
                                    _v[52] = 4;
                                }
                                else {
                                    m_strErrMsg = m_Context.getString(R.string.net_common_error);
                                    _v[52] = 2;
                                }
                            }
                            save();
                        } catch (JSONException e) {
                            m_strErrMsg = m_Context.getString(R.string.net_common_error);
                            _v[52] = 2;
                            e.printStackTrace();
                        }
                        if( bDismissFlg ){
                            closeConnectDialog(); 	//通信中ダイアログを消す
                        }
                    }
                    break;
                    case 2:
                    case 4:
                        closeConnectDialog(); 	//通信中ダイアログを消す
                        m_strErrMsg = m_Context.getString(R.string.net_common_error);
                        _v[52] = 2;
                        break;
                    default:
                        break;
                }
            }
            break;
            // Step 2 sets up the error dialog once, then falls into step 3 to wait for it.
            case 2:
            {
                m_Dialog.setItemCaption(1, m_Context.getString(R.string.cmn_str_err) );
                m_Dialog.setItemCaption(2, m_strErrMsg);
                m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
                m_Dialog.doShowDialog( 1 );
                _v[52] = 3;
            }
            case 3:{
                if (m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled()) {
                    return -1;
                }
            }
            break;
            case 4:{
                m_Dialog.setItemCaption(1, "残りライフがありません！");
                m_Dialog.setItemCaption(2, m_strErrMsg);
                m_Dialog.setItemCaption(8, "もっと遊ぶ！");
                m_Dialog.setItemCaption(32, "閉じる");
                m_Dialog.doShowDialog( 1 );
                _v[52] = 5;
            }
            case 5:{
                // Button -1 is "もっと遊ぶ！". It opens the billing auth dialog and aborts this flow;
                // registering there restarts the login.
                if (m_Dialog.getStdButtonIndex() == -1) {
                    // 認証ダイアログ表示
                    m_TaskMenu.showBillingAuthDialog(new OnAuthDialogListener() {
                        @Override
                        public void onDialogCancel() {
                            // 何もしない
                        }

                        @Override
                        public void onDialogRegist() {
                            // ログインやり直し
                            BackReAuthInit();
                        }
                    }, false);
                    ResetMenuIndex();
                    return -1;
                } else if (m_Dialog.getStdButtonIndex() == -2) {
                    return -1;
                } else if (m_Dialog.IsCanceled()) {
                    return -1;
                }
            }
            break;
            default:
                break;
        }
        return 0;
    }
    /**
     * Waits each frame for the GP confirmation dialog. Both yes buttons switch to payment (mode 2)
     * and post the connecting indicator, and GpBtnYesNet also turns off the network confirmation.
     */
    private int match_scene_use_gp(){
        int nRet = 0;
        switch(_v[52])
        {
            case 0:{
                // GP使用確認ダイアログ
                m_Dialog.doShowDialog(3,0,true);
                _v[52] = 1;
            }
            case 1:{
                int nRetCode = m_Dialog.getCustomViewID();
                switch(nRetCode){
                    case R.id.GpBtnYes:
                        ChangeGPMode(2);
                        m_Handler.post(m_RunnableConnect);
                        break;
                    case R.id.GpBtnNo:
                        nRet = -1;
                        return nRet;
                    case R.id.GpBtnYesNet:
                        m_app.setEnableNetConf( false );
                        ChangeGPMode(2);
                        m_Handler.post(m_RunnableConnect);
                        break;
                }
                // A cancel aborts even after a button was handled in the same frame.
                if( m_Dialog.IsCanceled() ){
                    return -1;
                }
            }
            break;
            default:
                break;
        }
        return nRet;
    }

    private int match_scene_pay_gp(){
        //GP決済
        switch(_v[52])
        {
            // Payment request. tran_id is added only when the check step stored a non-empty one.
            // Any exception while building the body leaves dstData empty, and the request is still
            // sent.
            case 0:{

                JSONObject json = new JSONObject();
                String dstData = "";
                try {
                    json.put("imsi", m_app.getSubscriberID());
                    json.put("imei", m_app.getDeviceID());
                    json.put("app_id", 7);
                    json.put("qid", _v[54]);
                    m_strGpTranID = m_strGpTranID.trim();
                    if (m_strGpTranID != null && m_strGpTranID.length() != 0) {
                        json.put("tran_id", m_strGpTranID);
                    }
                    dstData = URLEncoder.encode(json.toString());
                    dstData = "json=" + dstData;
                } catch (Exception e) {
                }
                BsHttp.get().setTimeOut(60*60);
                BsHttp.get().cancel();
                if (_v[53] == 0) {
                    // On that carrier the connecting indicator is posted here for non-free
                    // members, and their request goes to the carrier-specific URL.
                    if (logicpuzzle.m_bCarrierAU == true && m_bFreeMember == false) {
                        m_Handler.post(m_RunnableConnect);
                        BsHttp.get().connect( m_Context.getString(R.string.url_pack_gp_regist_au), dstData);
                    } else {
                        BsHttp.get().connect( m_Context.getString(R.string.url_pack_gp_regist), dstData);
                    }
                } else {	//ヒントプレイ
                    BsHttp.get().connect( m_Context.getString(R.string.url_hint_gp_regist), dstData);
                }
                _v[52] = 1;
            }
            // Falls through so the first poll happens in the same frame as the connect.
            case 1:{
                int nState = BsHttp.get().getState();
                switch( nState )
                {
                    case 1:
                    {
                        String strBuf = BsHttp.get().getString();
                        strBuf = strBuf.trim();
                        try {
                            int nRet;
                            int nErrGp = 0;
                            String strMsg = "";
                            JSONObject json = new JSONObject(strBuf);
                            nRet = json.getInt("ret");
                            // user_gp and game_gp are read only so that a malformed response falls
                            // into the JSONException path.
                            json.getInt("user_gp");
                            json.getInt("game_gp");
                            nErrGp = json.getInt("error");
                            strMsg = json.getString("message");
                            strMsg = URLDecoder.decode(strMsg);
                            if (nRet == 1) {
                                // Payment succeeded: the same play flag as the free-play path is
                                // set, and the spent transaction id is cleared before saving.
                                _v[9] = 1;
                                m_strGpTranID = "";
                                save();
                                closeConnectDialog(); 	//通信中ダイアログを消す
                                return 1;//プレイへ進む
                            } else {
                                closeConnectDialog(); 	//通信中ダイアログを消す
                                if (nErrGp == 0) {
                                    m_strErrMsg = strMsg;
                                    _v[52] = 2;
                                } else if (nErrGp == 1 || nErrGp == 2) {
                                    m_strErrMsg = strMsg;
                                    _v[52] = 2;
                                } else if (nErrGp == 3) {
                                    // 残り枚数不足
                                    m_strErrMsg = strMsg;
                                    // Error 3 means there is not enough GP, and leads to the
                                    // purchase dialog.
                                    _v[52] = 6;
                                } else {
                                    m_strErrMsg = m_Context.getString(R.string.net_common_error);
                                    _v[52] = 2;
                                }
                            }
                        } catch (JSONException e) {
                            closeConnectDialog(); //通信中ダイアログを消す
                            m_strErrMsg = m_Context.getString(R.string.net_common_error);
                            _v[52] = 2;
                            e.printStackTrace();
                        }
                    }
                    break;
                    case 2:
                    case 4:
                        closeConnectDialog(); 	//通信中ダイアログを消す
                        m_strErrMsg = m_Context.getString(R.string.net_common_error);
                        _v[52] = 2;
                        break;
                    default:
                        break;
                }
            }
            break;
            case 2:{
                m_Dialog.setItemCaption(1, m_Context.getString(R.string.cmn_str_err) );
                m_Dialog.setItemCaption(2, m_strErrMsg);
                m_Dialog.setItemCaption(8, m_Context.getString(R.string.cmn_str_ok));
                m_Dialog.doShowDialog( 1 );
                _v[52] = 3;
            }
            case 3:{
                if (m_Dialog.getStdButtonIndex() == -1 || m_Dialog.IsCanceled()) {
                    return -1;
                }
            }
            break;
            // Step 6 shows the shortage dialog once, then falls into step 7 to wait for a button.
            case 6:{
                // 残り枚数が足りませんエラー
                m_Dialog.setItemCaption(1, "GPが不足しています！");
                m_Dialog.setItemCaption(2, m_strErrMsg);
                m_Dialog.setItemCaption(8, "GPを追加する");
                m_Dialog.setItemCaption(32, "GPとは？");
                m_Dialog.doShowDialog( 1 );
                _v[52] = 7;
            }
            case 7:{
                // Button -1 opens the GP purchase page and button -2 the GP explanation page; both
                // end the flow.
                if (m_Dialog.getStdButtonIndex() == -1) {
                    m_app.siteJump(m_Context, m_Context.getString(R.string.url_buy_gp));
                    return -1;
                } else if (m_Dialog.getStdButtonIndex() == -2) {
                    m_app.siteJump(m_Context, m_Context.getString(R.string.url_what_gp));
                    return -1;
                } else if (m_Dialog.IsCanceled()) {
                    return -1;
                }
            }
            break;
            default:
                break;
        }
        return 0;
    }
}
