package WebAccess;

import WebAccess.TgtData.TgtDataTgtType;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;

/**
 * 
 * Target filtering and coloring evaluator
 */

public class TgtRulesEvaluator {
    /**
     * Eagerly created singleton.
     */
    private static final TgtRulesEvaluator instance = new TgtRulesEvaluator();
    
    /**
     * @return singleton instance
     */
    public static TgtRulesEvaluator getInstance()
    {
        return instance;
    }
    
    private TgtRulesEvaluator()
    {
    }
    
    /**
     * Performs automatic filtering on give targets collection
     * @param targets
     * @param filterData
     */
    public void doFiltering(Collection<Target> targets, TgtFilterRuleData filterData )
    {
        List<Target> toDel = new ArrayList<Target>();      
        for(Target trg : targets)
        {
            // Types above TYPE_VESSEL_B are never evaluated and are always kept.
            if (trg._data.TgtType.value() > TgtDataTgtType.TYPE_VESSEL_B
             || FilterOneTgt( preInitEvaluator(trg), filterData)) continue;
            
            toDel.add(trg);
        }
        
        // Removal happens after the loop because removing from a standard collection during
        // for-each iteration throws ConcurrentModificationException.
        synchronized (this)
        {
            targets.removeAll(toDel);
        }
    }
    
    /**
     * Performs automatic coloring on give targets collection
     * @param targets
     * @param colorRules
     */
    public void doColoring(Collection<Target> targets, Vector<TgtColorRuleData> colorRules )
    {
        for(Target trg : targets)
        {
            // Same type limit as in doFiltering; those targets keep their current colours.
            if (trg._data.TgtType.value() > TgtDataTgtType.TYPE_VESSEL_B) continue;
            
            // A match sets the rule's colour with a white blink. With no enabled match, the
            // colours are reset.
            Color c = ColorOneTgt( preInitEvaluator(trg), colorRules);
            if (c != null) {
                trg.setColorDefault(c);
                trg.setColorBlink(Color.white);
            } else 
            {
                trg.resetColors();
            }
        }
    }
    
 
    
    /*class evaluator context*/
    private String preInitEvaluator(Target trg)
    {
        // Order matters. The target's exported statements run first, then these three assignments,
        // then the rule body. The rule therefore sees all of them, and a repeated name takes the
        // later value.
        String evalProg = "" + trg.getData().exportToRuleEvaluator();
        
        evalProg += "unknown:={0}\n"; /*for user unknown data*/
        evalProg += "a:={1}\n";       /*for user variable 0*/
        evalProg += "b:={2}\n";       /*for user variable 1*/

        return evalProg;
    }
    
    /**
     * Retrieves targets color
     * @param evalProg
     * @param colorRules
     * @return color of the first enabled matching rule, or null
     */
    private Color ColorOneTgt(String evalProg, Vector<TgtColorRuleData> colorRules)
    {
        for(TgtColorRuleData rule : colorRules )
        {
            if (rule.ena) {
                // The trailing newline ends the last statement, since every statement must end in
                // NEWLINE.
                String ev = evalProg + rule.body + '\n';
                
                try{
                    TgtFilterParser parser = createParser(ev);
                    List<Boolean> result = parser.prog();
                    
                    // Only the last expression result decides. A null or empty result, or a
                    // rule.col outside filterColors, throws and is caught, so that rule is
                    // skipped.
                    if (result.get(result.size()-1).booleanValue())
                        return TgtColorRuleData.filterColors[rule.col]; 
                    else
                        continue;
                } catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }
    
    /**
     * Evaluates whether target passes the filter rule
     * @param evalProg
     * @param data
     * @return true if the target is kept
     */
    private boolean FilterOneTgt(String evalProg, TgtFilterRuleData data)
    {
        
        // An empty body keeps the target without parsing. A null body throws here, outside the
        // try.
        if (data.body.equals("")) return true; 
        
        String ev = evalProg + data.body + '\n';
        
        try{
            TgtFilterParser parser = createParser( ev );
            List<Boolean> result = parser.prog();
            
            // A body with only assignments yields no results and keeps the target.
            if (result.size() > 0)
            {
                if (result.get(result.size()-1).booleanValue())
                    return true;
                else
                    return false;
            } else
                return true;
        } catch(Exception e)
        {
            // Any failure drops the target, since the method then returns false.
            e.printStackTrace();
        }
        return false;
    }

    
    /**
     * @param evalProg
     * @return filter parser
     * @throws IOException
     */
    private TgtFilterParser createParser(String evalProg) throws IOException {
        // A fresh lexer and parser are built per evaluation, so memory never carries names from
        // one target or rule to the next.
        ANTLRStringStream in = new ANTLRStringStream(evalProg);
        
        TgtFilterLexer lexer = new TgtFilterLexer(in);
        
        CommonTokenStream tokens = new CommonTokenStream(lexer);

        TgtFilterParser parser = new TgtFilterParser(tokens);
        
        return parser;
    }
}
