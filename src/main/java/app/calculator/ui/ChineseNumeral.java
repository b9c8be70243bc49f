/*
 * Turns a decimal number string into an uppercase Chinese money amount. toChineseAmount strips
 * commas and splits the integer and fraction parts at the first dot. It turns each part into a
 * digit array with toDigitArray. hasTenThousandPart decides whether the 万 unit must appear when
 * its own digit is zero. integerToChinese then writes digits with positional units and collapses
 * runs of zeros into one 零. fractionToChinese adds 角 and 分 for the first two fraction digits.
 */
package app.calculator.ui;

public class ChineseNumeral {
    public static final String[] DIGITS = {"零","壹","贰","叁","肆","伍","陆","柒","捌","玖"};

    // 整数部分单元
    public static final String[] UNITS = {"元","拾","佰","仟","万","拾","佰","仟","亿","拾","佰","仟","万","拾","佰","仟"};

    // 小数部分单元
    public static final String[] FRACTION_UNITS = {"角","分"};

    public static String toChineseAmount(String str){
        String integer;     
        String decimal= "";  

        str = str.replaceAll(",","");
        // A dot at index 0 means there is no integer part, as in ".5"; indexOf returning -1 means
        // there is no dot at all.
        if (str.indexOf(".")>0){
            integer=str.substring(0,str.indexOf("."));   
            decimal=str.substring(str.indexOf(".")+1);   
        }else if (str.indexOf(".")==0){     
            decimal=str.substring(1);    
            integer="";
        }else{
            integer=str;
        }
        // Treating "0" as empty makes "0.5" come out as just 伍角, with no 元; an input of "0" gives
        // an empty string.
        if(integer.equals("") || integer.equals("0")){
            integer="";
        }
        // UNITS has 16 entries, and integerToChinese indexes it by digit position, so a longer
        // integer would run past the end.
        if(integer.length()>UNITS.length){
            System.out.println(str + ":超出处理能力");
            return "数值太大无法转换";
        }
      
        int[] intArray = toDigitArray(integer);
        boolean isWan = hasTenThousandPart(integer);  
        int[] fractionArray = toDigitArray(decimal);    
      
        // Example: "1,005.30" gives integer [1,0,0,5] and fraction [3,0], which become 壹仟零伍元 and
        // 叁角, so the result is 壹仟零伍元叁角.
        return integerToChinese(intArray, isWan) + fractionToChinese(fractionArray);
    }
  
    /**
    * 检测万位段（倒数第5至8位）是否不为零
    */
    public static boolean hasTenThousandPart(String integer) {
        // Example: "120000" has head "12", so this returns true; "100000000" has head "0000", so
        // this returns false and 壹亿元 gets no 万.
        int length = integer.length();
        if(length <= 4){
            return false; 
        }
        String strHead = length > 8 ? integer.substring(length - 8,length-4) : integer.substring(0, length -4);
        int intHead = Integer.parseInt(strHead);
        return intHead > 0;
    }
      
    /**
    * 转换小数部分（角分）
    */
    public static String fractionToChinese(int[] fractionArray) {
        StringBuffer buffer = new StringBuffer("");
        for (int i = 0; i < fractionArray.length; i++) {
            if(i==2){//只处理角、分两位
                break;
            }
            // A zero digit writes nothing, so ".05" gives 伍分; digits after the second are dropped,
            // not rounded.
            String str = fractionArray[i] == 0 ? "" : DIGITS[fractionArray[i]] +FRACTION_UNITS[i];
            buffer.append(str);        
        }
        return buffer.toString();
    }
  
    /**
    * 把数字字符串逐位放置到int数组中
    */  
    public static int[] toDigitArray(String s) {
        int[] array = new int[s.length()];
        for (int i = 0; i < s.length(); i++) {           
            // Any character that is not a digit, such as a sign, throws NumberFormatException
            // here.
            array[i] = Integer.parseInt(s.substring(i, i+1));
        }
        return array;       
    }
  
    /**
    * 转换整数部分
    */
    public static String integerToChinese(int[] intArray,boolean isWan) {
        StringBuffer buffer = new StringBuffer("");
        int length = intArray.length; 
        for (int i = 0; i < length; i++) {
            String str = "";
            if (intArray[i] == 0){
                int unitLength=length-i;
                // This step is reached only when the digit at that position is zero. The unit for
                // that position is still needed, as in 100000000 becoming 壹亿元.
                if(unitLength==13){//判断是不是“兆”的位置
                    str = UNITS[4];
                }else if(unitLength==9){//判断是不是“亿”的位置加
                    str = UNITS[8];
                }else if(unitLength==5 && isWan){ //判断是不是“万”的位置加万
                    str = UNITS[4];
                }else if(unitLength==1){//判断是不是“元”的位置加元
                    str = UNITS[0];
                }
                // Reading i+1 is in range because unitLength > 1 means i is not the last index.
                // Only the zero just before a nonzero digit writes 零, so 1005 gets one 零.
                if(unitLength>1 && intArray[i+1]!=0){// 当前为零且后一位不为零时补零
                    str += DIGITS[0];                
                }
            }
            if(intArray[i]!=0) {
                str = DIGITS[intArray[i]] + UNITS[length-i-1];           
            }
            buffer.append(str);            
        }
        return buffer.toString();
    }
}
