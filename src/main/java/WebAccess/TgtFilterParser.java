/*
 * Parses and evaluates a small rule language in one pass. A program is a series of statements,
 * each ending in NEWLINE: an assignment `ID := value`, a boolean expression, or a blank line.
 * Assignments store a type-prefixed string in the memory map. Expressions look their operands up
 * in that map, compare them through Compare and MaskCmp, and combine the results with & and |.
 * prog drives the descent stat → expr → boolExpr → trivialExpr → operand1/operand2 and collects
 * each expression's result into the list on top of prog_stack, while memory lives on the parser
 * instance, so an assignment only affects expressions after it in the same input.
 */
package WebAccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.EarlyExitException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.Parser;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;

@SuppressWarnings({ "all", "warnings", "unchecked" })
public class TgtFilterParser extends Parser {
    // Indexed by token type, so entry 5 is ID and entries 13 to 17 are the literal tokens ':=',
    // '&', '|', '(' and ')' that the T__13 to T__17 constants refer to.
    public static final String[] tokenNames = new String[] {
        "<invalid>", "<EOR>", "<DOWN>", "<UP>", "NEWLINE", "ID", "OP", "NULL", "QID", "FLOAT", "INT", "ASCII", "WS", "':='", "'&'", "'|'", "'('", "')'"
    };
    // Token type numbers; they must agree with the lexer feeding this parser and with the
    // positions in tokenNames.
    public static final int WS=12;
    public static final int T__16=16;
    public static final int T__15=15;
    public static final int NEWLINE=4;
    public static final int T__17=17;
    public static final int T__14=14;
    public static final int T__13=13;
    public static final int OP=6;
    public static final int NULL=7;
    public static final int ASCII=11;
    public static final int INT=10;
    public static final int FLOAT=9;
    public static final int ID=5;
    public static final int EOF=-1;
    public static final int QID=8;
    static final boolean DEBUG = false;


        // Starts with a fresh RecognizerSharedState, which holds the follow stack that pushFollow
        // grows and state._fsp-- shrinks in each rule.
        public TgtFilterParser(TokenStream input) {
            this(input, new RecognizerSharedState());
        }
        public TgtFilterParser(TokenStream input, RecognizerSharedState state) {
            super(input, state);
             
        }
        

    // Lets the runtime name tokens by type, for example in error messages.
    public String[] getTokenNames() { return TgtFilterParser.tokenNames; }
    public String getGrammarFileName() { return "D:\\WORK\\Current\\Nevada\\SRC\\WebAccess\\Applet\\ANTLR\\TgtFilter.g"; }


    
    // Variables set by `ID := mapItem` statements, mapping the identifier text to its prefixed
    // value: first character t for text, f for float, i for integer. A later assignment to the
    // same ID overwrites the earlier one, and nothing clears the map, so values last as long as
    // this parser instance.
    HashMap<String, String> memory = new HashMap<String, String>();
    
    
    // Replaces every regex match of pattern in str with replace via appendReplacement, so replace
    // is itself a replacement string: a doubled backslash yields one literal backslash and $ would
    // refer to a group.
    private static String replace( String str, String pattern, String replace ) { 
        StringBuffer result = new StringBuffer(); 
         
        Pattern pat = Pattern.compile(pattern);
        Matcher match = pat.matcher(str);
        
        boolean e2 = match.find(); 
        while (e2) 
        {
            match.appendReplacement(result, replace);
            e2 = match.find(); 
         
        } 
        // Copies the text after the last match; with no match at all, the result equals str.
        match.appendTail(result);
        return result.toString(); 
    } 
    
    
    // Matches text against a wildcard mask where ? stands for exactly one character and * for any
    // run, including none; every other mask character is literal. Pattern.quote wraps the mask in
    // \Q...\E, and each wildcard is then cut out of the quoted span. For example, mask ab*c
    // becomes \Qab\E(.*)\Qc\E, which matches abc and abxyzc but not abcd, because Pattern.matches
    // needs the whole text to match.
    private static boolean MaskCmp(String text, String mask)
    {
        mask = replace(Pattern.quote(mask), "\\?", "\\\\E(.)\\\\Q");
        mask = replace(mask, "\\*", "\\\\E(.*)\\\\Q");
               
        return Pattern.matches(mask, text);        
    }
    

    // Compares two prefixed values from operand1 and operand2 using the operator text. If neither
    // value starts with t, both are parsed as floats after dropping the prefix letter, so i3 and
    // f3.0 compare equal and i5 > i3 is true. If either value is text, only = and != apply, as a
    // wildcard match of V1 against V2 used as the mask; for example, tABC = tA* is true.
    private static boolean Compare(String V1, String V2, String cmp)
    {
        if (V1.charAt(0) != 't' && V2.charAt(0) != 't')
        {
            // numerical compare
            if (cmp.equals("="))
            {
                return Float.parseFloat(V1.substring(1)) == Float.parseFloat(V2.substring(1));
            }
            else if (cmp.equals("!="))
            {
                return Float.parseFloat(V1.substring(1)) != Float.parseFloat(V2.substring(1));
            }
            else if (cmp.equals(">"))
            {
                return Float.parseFloat(V1.substring(1)) > Float.parseFloat(V2.substring(1));
            }
            else if (cmp.equals(">="))
            {
                return Float.parseFloat(V1.substring(1)) >= Float.parseFloat(V2.substring(1));
            }
            else if (cmp.equals("<"))
            {
                return Float.parseFloat(V1.substring(1)) < Float.parseFloat(V2.substring(1));
            }
            else if (cmp.equals("<="))
            {
                return Float.parseFloat(V1.substring(1)) <= Float.parseFloat(V2.substring(1));
            }
        }
        else
        {
            // text compare
            if (cmp.equals("="))
            {
                return MaskCmp(V1.substring(1), V2.substring(1));
            }
            else if (cmp.equals("!="))
            {
                return !MaskCmp(V1.substring(1), V2.substring(1));
            }
        }
        // Reached for any operator not handled above, such as > between two text values, which
        // therefore yields false instead of an error.
        return false;
    }
    
    
    
    // Per-call scope of prog: holds the results list that stat appends to while prog runs.
    protected static class prog_scope {
        List<Boolean> values;
    }
    // Lets stat reach the list of the innermost prog call through peek; prog pushes on entry and
    // pops in its finally block.
    protected Stack prog_stack = new Stack();



    // $ANTLR start "prog"
    // prog returns [List<Boolean> values] : ( stat )+ ;
    public final List<Boolean> prog() throws RecognitionException {
        // Returns one Boolean per expression statement, in input order; assignments and blank
        // lines add nothing to the list.
        prog_stack.push(new prog_scope());
        List<Boolean> values = null;

         ((prog_scope)prog_stack.peek()).values = new ArrayList<Boolean>(); 
        try {
            // ( stat )+
            {
            int cnt1=0;
            loop1:
            do {
                int alt1=2;
                int LA1_0 = input.LA(1);

                // A statement can start only with NEWLINE or ID (types 4 and 5, hence the range
                // test) or with '('; any other token, including EOF, ends the loop.
                if ( ((LA1_0>=NEWLINE && LA1_0<=ID)||LA1_0==16) ) {
                    alt1=1;
                }


                switch (alt1) {
            	case 1 :
            	    // stat
            	    {
            	    pushFollow(FOLLOW_stat_in_prog41);
            	    stat();

            	    state._fsp--;



            	    }
            	    break;

            	default :
            	    // At least one statement is required, so input with none raises
            	    // EarlyExitException, which the catch below reports before null is returned.
            	    if ( cnt1 >= 1 ) break loop1;
                        EarlyExitException eee =
                            new EarlyExitException(1, input);
                        throw eee;
                }
                cnt1++;
            } while (true);


            }

                // If prog itself hits a recognition error such as EarlyExitException, this line is
                // skipped and null is returned; errors inside a statement are handled in stat, and
                // parsing goes on.
                values = ((prog_scope)prog_stack.peek()).values;
        }
            catch (RecognitionException e) {
               reportError(e);
               recover(input,e);
            }
        finally {
            // Popping in finally keeps prog_stack balanced even when an exception escapes.
            prog_stack.pop();
        }
        return values;
    }
    // $ANTLR end "prog"



    // $ANTLR start "stat"
    // stat : ( expr NEWLINE | ID ':=' mapItem NEWLINE | NEWLINE );
    public final void stat() throws RecognitionException {
        Token ID1=null;
        Boolean expr2 = null;

        String mapItem3=null;


        try {
            // ( expr NEWLINE | ID ':=' mapItem NEWLINE | NEWLINE )
            int alt2=3;
            // Picks the alternative from the first token and, for ID, also the second. ID followed
            // by ':=' (type 13) is an assignment, ID followed by OP is the left side of a
            // comparison, and anything else is an error.
            switch ( input.LA(1) ) {
            // '(' can only open a parenthesised expression.
            case 16:
                {
                alt2=1;
                }
                break;
            case ID:
                {
                int LA2_2 = input.LA(2);

                if ( (LA2_2==13) ) {
                    alt2=2;
                }
                else if ( (LA2_2==OP) ) {
                    alt2=1;
                }
                else {
                    NoViableAltException nvae =
                        new NoViableAltException("", 2, 1, input);

                    throw nvae;
                }
                }
                break;
            case NEWLINE:
                {
                alt2=3;
                }
                break;
            default:
                NoViableAltException nvae =
                    new NoViableAltException("", 2, 0, input);

                throw nvae;
            }

            switch (alt2) {
                case 1 :
                    // expr NEWLINE
                    {
                    pushFollow(FOLLOW_expr_in_stat88);
                    expr2=expr();

                    state._fsp--;

                    // Each expression statement must end in NEWLINE; its result is then appended
                    // to the list of the current prog call.
                    match(input,NEWLINE,FOLLOW_NEWLINE_in_stat90); 
                     ((prog_scope)prog_stack.peek()).values.add(expr2); 

                    }
                    break;
                case 2 :
                    // ID ':=' mapItem NEWLINE
                    {
                    ID1=(Token)match(input,ID,FOLLOW_ID_in_stat104); 
                    match(input,13,FOLLOW_13_in_stat106); 
                    pushFollow(FOLLOW_mapItem_in_stat110);
                    mapItem3=mapItem();

                    state._fsp--;

                    match(input,NEWLINE,FOLLOW_NEWLINE_in_stat112); 
                     // Stores the value under the identifier text without resolving it through
                     // memory, so a QID on the right is kept as literal text, unlike in operand2.
                     memory.put((ID1!=null?ID1.getText():null), mapItem3); 

                    }
                    break;
                case 3 :
                    // NEWLINE
                    {
                    match(input,NEWLINE,FOLLOW_NEWLINE_in_stat133); 

                    }
                    break;

            }
        }
        catch (RecognitionException re) {
            // The error is reported and recover skips input, so prog can continue with later
            // statements.
            reportError(re);
            recover(input,re);
        }
        return ;
    }
    // $ANTLR end "stat"


    // $ANTLR start "expr"
    // expr returns [Boolean value] : boolExpr ( '&' boolExpr | '|' boolExpr )* ;
    public final Boolean expr() throws RecognitionException {
        Boolean value = null;

        Boolean boolExpr4 = null;

        Boolean boolExpr5 = null;

        Boolean boolExpr6 = null;


        try {
            // boolExpr ( '&' boolExpr | '|' boolExpr )*
            {
            pushFollow(FOLLOW_boolExpr_in_expr166);
            boolExpr4=boolExpr();

            state._fsp--;

            // & and | have equal precedence and are applied strictly left to right: a & b | c is
            // (a & b) | c, and a | b & c is (a | b) & c. Only parentheses, through boolExpr, group
            // otherwise.
            value = boolExpr4; 
            // ( '&' boolExpr | '|' boolExpr )*
            loop3:
            do {
                int alt3=3;
                int LA3_0 = input.LA(1);

                if ( (LA3_0==14) ) {
                    alt3=1;
                }
                else if ( (LA3_0==15) ) {
                    alt3=2;
                }


                switch (alt3) {
            	case 1 :
            	    // '&' boolExpr
            	    {
            	    match(input,14,FOLLOW_14_in_expr182); 
            	    pushFollow(FOLLOW_boolExpr_in_expr186);
            	    boolExpr5=boolExpr();

            	    state._fsp--;

            	    // Both sides have already been parsed and evaluated, so there is no
            	    // short-circuit; the Boolean values are unboxed for the operation.
            	    value = value & boolExpr5;

            	    }
            	    break;
            	case 2 :
            	    // '|' boolExpr
            	    {
            	    match(input,15,FOLLOW_15_in_expr202); 
            	    pushFollow(FOLLOW_boolExpr_in_expr206);
            	    boolExpr6=boolExpr();

            	    state._fsp--;

            	    value = value | boolExpr6;

            	    }
            	    break;

            	default :
            	    // Any token other than & or | ends the expression and is left for the caller,
            	    // which expects NEWLINE in stat or ')' in boolExpr.
            	    break loop3;
                }
            } while (true);


            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return value;
    }
    // $ANTLR end "expr"



    // $ANTLR start "boolExpr"
    // boolExpr returns [Boolean value] : ( trivialExpr | '(' expr ')' );
    public final Boolean boolExpr() throws RecognitionException {
        Boolean value = null;

        Boolean trivialExpr7 = null;

        Boolean expr8 = null;


        try {
            // ( trivialExpr | '(' expr ')' )
            int alt4=2;
            int LA4_0 = input.LA(1);

            // A comparison always starts with ID, so ID selects trivialExpr and '(' a nested
            // expression; anything else is an error.
            if ( (LA4_0==ID) ) {
                alt4=1;
            }
            else if ( (LA4_0==16) ) {
                alt4=2;
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("", 4, 0, input);

                throw nvae;
            }
            switch (alt4) {
                case 1 :
                    // trivialExpr
                    {
                    pushFollow(FOLLOW_trivialExpr_in_boolExpr240);
                    trivialExpr7=trivialExpr();

                    state._fsp--;

                    value = trivialExpr7;

                    }
                    break;
                case 2 :
                    // '(' expr ')'
                    {
                    match(input,16,FOLLOW_16_in_boolExpr259); 
                    pushFollow(FOLLOW_expr_in_boolExpr261);
                    expr8=expr();

                    state._fsp--;

                    // The closing ')' must follow; if it is missing, the catch below reports it.
                    match(input,17,FOLLOW_17_in_boolExpr263); 
                    value = expr8;

                    }
                    break;

            }
        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return value;
    }
    // $ANTLR end "boolExpr"



    // $ANTLR start "trivialExpr"
    // trivialExpr returns [Boolean value] : operand1 OP operand2 ;
    public final Boolean trivialExpr() throws RecognitionException {
        Boolean value = null;

        Token OP10=null;
        String operand19 = null;

        String operand211 = null;


        try {
            // operand1 OP operand2
            {
            // Operand order matters: the left side must be an ID resolved through memory, and the
            // right side is a literal or QID, so in text comparisons V2 acts as the mask.
            pushFollow(FOLLOW_operand1_in_trivialExpr301);
            operand19=operand1();

            state._fsp--;

            OP10=(Token)match(input,OP,FOLLOW_OP_in_trivialExpr303); 
            pushFollow(FOLLOW_operand2_in_trivialExpr307);
            operand211=operand2();

            state._fsp--;

            // The OP text is passed unchanged; Compare recognises =, !=, >, >=, < and <=.
            value = Compare(operand19, operand211, (OP10!=null?OP10.getText():null));

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return value;
    }
    // $ANTLR end "trivialExpr"



    // $ANTLR start "operand1"
    // operand1 returns [String value] : ID ;
    public final String operand1() throws RecognitionException {
        String value = null;

        Token ID12=null;

        try {
            // ID
            {
            ID12=(Token)match(input,ID,FOLLOW_ID_in_operand1340); 
            // A known variable yields its stored prefixed value; for example, after an assignment
            // from an INT token with text 5 it is i5. An unknown ID becomes t plus its own name,
            // so it is still compared as text.
            if (memory.containsKey((ID12!=null?ID12.getText():null))) value = memory.get((ID12!=null?ID12.getText():null)); else value = "t" + (ID12!=null?ID12.getText():null);

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return value;
    }
    // $ANTLR end "operand1"



    // $ANTLR start "mapItem"
    // mapItem returns [String value] : ( NULL |qid= QID |f= FLOAT |i= INT |ascii= ASCII );
    public final String mapItem() throws RecognitionException {
        String value = null;

        Token qid=null;
        Token f=null;
        Token i=null;
        Token ascii=null;
        Token NULL9=null;

        try {
            // ( NULL |qid= QID |f= FLOAT |i= INT |ascii= ASCII )
            int alt5=5;
            // Chooses the alternative from the single literal token; any other token type is an
            // error.
            switch ( input.LA(1) ) {
            case NULL:
                {
                alt5=1;
                }
                break;
            case QID:
                {
                alt5=2;
                }
                break;
            case FLOAT:
                {
                alt5=3;
                }
                break;
            case INT:
                {
                alt5=4;
                }
                break;
            case ASCII:
                {
                alt5=5;
                }
                break;
            default:
                NoViableAltException nvae =
                    new NoViableAltException("", 5, 0, input);

                throw nvae;
            }

            switch (alt5) {
                case 1 :
                    // NULL
                    {
                    NULL9=(Token)match(input,NULL,FOLLOW_NULL_in_mapItem371); 
                    // Turns a literal into a prefixed value: FLOAT gives f, INT gives i, and NULL,
                    // QID and ASCII give t. Braces become spaces and the result is trimmed, so
                    // {abc} becomes tabc, while braces inside the text remain as spaces.
                    value = "t" + (NULL9!=null?NULL9.getText():null).replace('{', ' ').replace('}', ' ').trim();

                    }
                    break;
                case 2 :
                    // qid= QID
                    {
                    qid=(Token)match(input,QID,FOLLOW_QID_in_mapItem388); 
                    value = "t" + (qid!=null?qid.getText():null).replace('{', ' ').replace('}', ' ').trim();

                    }
                    break;
                case 3 :
                    // f= FLOAT
                    {
                    f=(Token)match(input,FLOAT,FOLLOW_FLOAT_in_mapItem405); 
                    value = "f" + (f!=null?f.getText():null).replace('{', ' ').replace('}', ' ').trim();

                    }
                    break;
                case 4 :
                    // i= INT
                    {
                    i=(Token)match(input,INT,FOLLOW_INT_in_mapItem422); 
                    value = "i" + (i!=null?i.getText():null).replace('{', ' ').replace('}', ' ').trim();

                    }
                    break;
                case 5 :
                    // ascii= ASCII
                    {
                    ascii=(Token)match(input,ASCII,FOLLOW_ASCII_in_mapItem439); 
                    value = "t" + (ascii!=null?ascii.getText():null).replace('{', ' ').replace('}', ' ').trim();

                    }
                    break;

            }
        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return value;
    }
    // $ANTLR end "mapItem"



    // $ANTLR start "operand2"
    // operand2 returns [String value] : ( NULL |qid= QID |f= FLOAT |i= INT |ascii= ASCII );
    public final String operand2() throws RecognitionException {
        String value = null;

        Token qid=null;
        Token f=null;
        Token i=null;
        Token ascii=null;
        Token NULL13=null;

        // Holds the QID text with its braces removed, for the memory lookup below.
        String sqid = "";
        try {
            // ( NULL |qid= QID |f= FLOAT |i= INT |ascii= ASCII )
            int alt6=5;
            // Same conversions as mapItem, except that a QID is first looked up in memory, so the
            // right side can name a variable; an unknown QID stays text.
            switch ( input.LA(1) ) {
            case NULL:
                {
                alt6=1;
                }
                break;
            case QID:
                {
                alt6=2;
                }
                break;
            case FLOAT:
                {
                alt6=3;
                }
                break;
            case INT:
                {
                alt6=4;
                }
                break;
            case ASCII:
                {
                alt6=5;
                }
                break;
            default:
                NoViableAltException nvae =
                    new NoViableAltException("", 6, 0, input);

                throw nvae;
            }

            switch (alt6) {
                case 1 :
                    // NULL
                    {
                    NULL13=(Token)match(input,NULL,FOLLOW_NULL_in_operand2470); 
                    value = "t" + (NULL13!=null?NULL13.getText():null).replace('{', ' ').replace('}', ' ').trim();

                    }
                    break;
                case 2 :
                    // qid= QID
                    {
                    qid=(Token)match(input,QID,FOLLOW_QID_in_operand2487); 
                    sqid = (qid!=null?qid.getText():null).replace('{', ' ').replace('}', ' ').trim();
                            // For example, QID text {a} yields the value stored under a if that
                            // key exists, otherwise ta.
                            if (memory.containsKey(sqid)) value = memory.get(sqid); else value = "t" + sqid;

                    }
                    break;
                case 3 :
                    // f= FLOAT
                    {
                    f=(Token)match(input,FLOAT,FOLLOW_FLOAT_in_operand2504); 
                    value = "f" + (f!=null?f.getText():null).replace('{', ' ').replace('}', ' ').trim();

                    }
                    break;
                case 4 :
                    // i= INT
                    {
                    i=(Token)match(input,INT,FOLLOW_INT_in_operand2521); 
                    value = "i" + (i!=null?i.getText():null).replace('{', ' ').replace('}', ' ').trim();

                    }
                    break;
                case 5 :
                    // ascii= ASCII
                    {
                    ascii=(Token)match(input,ASCII,FOLLOW_ASCII_in_operand2538); 
                    value = "t" + (ascii!=null?ascii.getText():null).replace('{', ' ').replace('}', ' ').trim();

                    }
                    break;

            }
        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return value;
    }
    // $ANTLR end "operand2"


 

    public static final BitSet FOLLOW_stat_in_prog41 = new BitSet(new long[]{0x0000000000010032L});
    // Follow sets passed to match and pushFollow; the runtime's error recovery uses them to decide
    // which tokens may come next at each position in a rule.
    public static final BitSet FOLLOW_expr_in_stat88 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_NEWLINE_in_stat90 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_ID_in_stat104 = new BitSet(new long[]{0x0000000000002000L});
    public static final BitSet FOLLOW_13_in_stat106 = new BitSet(new long[]{0x0000000000000F80L});
    public static final BitSet FOLLOW_mapItem_in_stat110 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_NEWLINE_in_stat112 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_NEWLINE_in_stat133 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_boolExpr_in_expr166 = new BitSet(new long[]{0x000000000000C002L});
    public static final BitSet FOLLOW_14_in_expr182 = new BitSet(new long[]{0x0000000000010020L});
    public static final BitSet FOLLOW_boolExpr_in_expr186 = new BitSet(new long[]{0x000000000000C002L});
    public static final BitSet FOLLOW_15_in_expr202 = new BitSet(new long[]{0x0000000000010020L});
    public static final BitSet FOLLOW_boolExpr_in_expr206 = new BitSet(new long[]{0x000000000000C002L});
    public static final BitSet FOLLOW_trivialExpr_in_boolExpr240 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_16_in_boolExpr259 = new BitSet(new long[]{0x0000000000010020L});
    public static final BitSet FOLLOW_expr_in_boolExpr261 = new BitSet(new long[]{0x0000000000020000L});
    public static final BitSet FOLLOW_17_in_boolExpr263 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_operand1_in_trivialExpr301 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_OP_in_trivialExpr303 = new BitSet(new long[]{0x0000000000000F80L});
    public static final BitSet FOLLOW_operand2_in_trivialExpr307 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_ID_in_operand1340 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_NULL_in_mapItem371 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_QID_in_mapItem388 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_FLOAT_in_mapItem405 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_INT_in_mapItem422 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_ASCII_in_mapItem439 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_NULL_in_operand2470 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_QID_in_operand2487 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_FLOAT_in_operand2504 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_INT_in_operand2521 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_ASCII_in_operand2538 = new BitSet(new long[]{0x0000000000000002L});

}
