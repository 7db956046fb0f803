package WebAccess;

/************************************************************************
 * 过滤规则数据基类                                                      *
 ***********************************************************************/
public abstract class TgtBaseRuleData implements ICheckBoxTableItem, IXmlSerializable {
    /*--------------成员变量---------------------*/
    /*-------成员:过滤条件前边的复选框状态-------*/
    public boolean ena;
    /*--------成员:过滤条件的名称成员-------*/
    public String name;
    /*--------成员:过滤条件的内容-------*/
    public String body;
}
