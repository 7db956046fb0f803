// Lexer for the target filter language (TgtFilterParser is the committed parser).
// The token types come from imports/TgtFilter.tokens, the vocabulary the parser was generated with.

lexer grammar TgtFilterLexer;

options { tokenVocab = TgtFilter; }

@header {
package WebAccess;
}

// Values are always written in braces (TgtData/TargetVesselData.exportToRuleEvaluator,
// TgtRulesEvaluator.preInitEvaluator, and the rule bodies users type):
//   {273456000} INT   {12.1} FLOAT   {true} {unknown} QID   {} NULL
//   {ST PETERSBURG} {n/a} {12/05 14:30} {RU*} {2?????000} ASCII (catch-all)
// The parser strips the braces with .replace('{',' ').replace('}',' ').trim().
// Where several of NULL/QID/FLOAT/INT/ASCII match the same input ANTLR takes
// the rule listed first, so the catch-all ASCII must stay after the others.
// Whitespace inside braces is not allowed for INT/FLOAT/QID ("{ 10 }" lexes
// as ASCII, i.e. text); numbers take an optional '-' sign.

ID      :   ('a'..'z'|'A'..'Z'|'_') ('a'..'z'|'A'..'Z'|'0'..'9'|'_')* ;

OP      :   '=' | '!=' | '<' | '<=' | '>' | '>=' ;   // exactly the six that Compare() knows

NULL    :   '{' '}' ;                                 // dest:={} when Destination is empty

QID     :   '{' ('a'..'z'|'A'..'Z'|'_') ('a'..'z'|'A'..'Z'|'0'..'9'|'_')* '}' ;

FLOAT   :   '{' '-'? ('0'..'9')+ '.' ('0'..'9')* '}' ;

INT     :   '{' '-'? ('0'..'9')+ '}' ;

ASCII   :   '{' ~('{'|'}'|'\r'|'\n') (~('{'|'}'|'\r'|'\n'))* '}' ;

NEWLINE :   '\r'? '\n' ;

WS      :   (' '|'\t')+ { $channel = HIDDEN; } ;

// literals used by the parser rules (T__13..T__17 in TgtFilterParser.tokenNames)
T__13   :   ':=' ;
T__14   :   '&' ;
T__15   :   '|' ;
T__16   :   '(' ;
T__17   :   ')' ;
