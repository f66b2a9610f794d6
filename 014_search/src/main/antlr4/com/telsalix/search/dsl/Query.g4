// The search DSL: whitespace separated terms "[+|-][^]field: value ...".
// "+" must, "-" must not, no sign should; "^" makes the match case sensitive.
// Ranges are two values ("size: 10KB 2MB"), comparisons take an operator ("size: > 1MB").
grammar Query;

options { caseInsensitive = true; }

@lexer::members {
    private boolean colonNext() {
        int i = 1;
        while (Character.isWhitespace(_input.LA(i))) i++;
        return _input.LA(i) == ':';
    }
}

query : terms* EOF ;
terms : (must | not)? caseSensitive? term ;
term : model | text | depotPath | fileName | detected | tag | ext | description | date | size | user
     | revision | change | content | dimension | scene | vectorText | vectorImage | vectorRevision ;

model : MODEL ':' modelType ;
modelType : token ;
text : TEXT ':' words ;
depotPath : (DEPOTPATH | DEPOTFILE) ':' p4path+ ;
fileName : FILENAME ':' wild_value ;
p4path : wild_value ;
detected : DETECTED ':' value+ ;
tag : TAG ':' value+ ;
ext : EXT ':' value+ ;
description : DESCRIPTION ':' value ;
date : DATE ':' (pastDate | dateOperator p4date | fromDate toDate?) ;
dateOperator : operator ;
dateUnit : token ;
pastDate : dateOperator? num dateUnit ;
fromDate : p4date ;
toDate : p4date ;
p4date : P4DATE ;
size : SIZE ':' (operator fromSize | fromSize toSize?) ;
fromSize : num token? ;
toSize : num token? ;
user : USER ':' value+ ;
revision : (REVISION | REV) ':' (latest | operator num | fromRange toRange?) ;
change : CHANGE ':' (operator num | fromRange toRange?) ;
content : CONTENT ':' value ;
dimension : DIMENSION ':' dimField (operator num | fromRange toRange?) ;
dimField : token ;
scene : SCENE ':' stat (operator num | fromRange toRange?) ;
stat : token ;
fromRange : num ;
toRange : num ;
vectorText : VECTORTEXT ':' num ;
vectorImage : VECTORIMAGE ':' num ;
vectorRevision : VECTORREVISION ':' num ;
wild_value : quoted_string | wild_token+ ;
value : quoted_string | num token? | p4date | token | bool ;
wild_token : token | num | p4date | bool ;
words : value+ ;
quoted_string : QUOTED ;
token : TOKEN | LATEST ;
latest : LATEST ;
must : '+' ;
not : '-' ;
caseSensitive : '^' ;
operator : '=' | '>' | '>=' | '<' | '<=' ;
bool : TRUE | FALSE ;
num : NUM ;

MODEL : 'model' {colonNext()}? ;
TEXT : 'text' {colonNext()}? ;
DEPOTPATH : 'depotPath' {colonNext()}? ;
DEPOTFILE : 'depotFile' {colonNext()}? ;
FILENAME : 'fileName' {colonNext()}? ;
DETECTED : 'detected' {colonNext()}? ;
TAG : 'tag' {colonNext()}? ;
EXT : 'ext' {colonNext()}? ;
DESCRIPTION : 'description' {colonNext()}? ;
DATE : 'date' {colonNext()}? ;
SIZE : 'size' {colonNext()}? ;
USER : 'user' {colonNext()}? ;
REVISION : 'revision' {colonNext()}? ;
REV : 'rev' {colonNext()}? ;
CHANGE : 'change' {colonNext()}? ;
CONTENT : 'content' {colonNext()}? ;
DIMENSION : 'dimension' {colonNext()}? ;
SCENE : 'scene' {colonNext()}? ;
VECTORTEXT : 'vectorText' {colonNext()}? ;
VECTORIMAGE : 'vectorImage' {colonNext()}? ;
VECTORREVISION : 'vectorRevision' {colonNext()}? ;
LATEST : 'latest' | 'head' ;
TRUE : 'true' ;
FALSE : 'false' ;
P4DATE : [0-9][0-9][0-9][0-9] [/-] [0-9][0-9]? [/-] [0-9][0-9]? ;
NUM : [0-9]+ ('.' [0-9]+)? ;
QUOTED : '"' (~["\\] | '\\' .)* '"' ;
TOKEN : ~[ \t\r\n:"+\-<>=^0-9] ~[ \t\r\n:"]* ;
WS : [ \t\r\n]+ -> skip ;
