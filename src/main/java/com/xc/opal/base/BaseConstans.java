package com.xc.opal.base;

/**
 * 常量定义
 */
public class BaseConstans {

    /**
     * ISC适配器配置地址
     */
    public final static String ISC_ADAPTER_URL = "ISC_ADAPTER_URL";

    /**
     * 系统APPID_KEY
     */
    public final static String ISC_APPID_KEY = "ISC_APPID";

    /**
     * 系统 私钥ＫＥＹ
     */
    public final static String ISC_APP_PRIKEY_KEY = "ISC_PRIKEY";

    /**
     * 系统 私钥密码ＫＥＹ
     */
    public final static String ISC_APP_PASSWORD_KEY = "ISC_APP_PASSWORD";

    /**
     * 系统 服务名ＫＥＹ
     */
    public final static String APP_SERVER_NAME_KEY = "APP_SERVER_NAME";

    /**
     * ISC平台APPID
     */
    public final static String ISC_APPID_ISC = "1";

    /**
     * 组织机构认证类型KEY
     */
    public final static String ISC_ORGUNIT_AUTH_TYPE_KEY = "ISC_ORGUNIT_AUTH_TYPE";

    /**
     * 用户认证类型 用户名密码
     */
    public final static String ISC_ORGUNIT_AUTH_TYPE_V0 = "0";

    /**
     * 用户认证类型 usbkey
     */
    public final static String ISC_ORGUNIT_AUTH_TYPE_V1 = "1";

    /**
     * 用户认证类型 rsa
     */
    public final static String ISC_ORGUNIT_AUTH_TYPE_V2 = "2";

    /**
     * 系统用户默认密码KEY
     */
    public final static String ISC_USER_DEFAULT_PASSWORD_KEY = "ISC_USER_DEFAULT_PASSWORD";

    /**
     * 系统用户默认密码
     */
    public final static String ISC_USER_DEFAULT_PASSWORD = "1";

    /**
     * 用户角色用户
     */
    public final static String BASE_ROLE_USER = "ROLE_USER";

    /**
     * 管理员用户名
     */
    public final static String USER_ADMIN = "ADMIN";
    /**
     * 用户登录信息放在session中的key
     */
    public static String LOGIN_INFO = "BaseUserLoginInfo";

    /**
     * 登录操作类型 登录
     */
    public static String LOGIN_OPERATOR_TYPE_LOGIN = "01";


    /**
     * 登录操作类型 修改密码
     */
    public static String LOGIN_OPERATOR_TYPE_CHANGEPASS = "02";


    /**
     * 系统的默认登录URL
     */
    public static String DEFAULT_SYSTEM_LOGIN = "/login";

    /**
     * 系统的默认没有访问权限显示URL
     */
    public static String DEFAULT_SYSTEM_FORBIDDEN_URL = "/forbidden.html";


    /**
     * 用户系统功能URL缓存KEY前缀
     */
    public static String CACHE_PREFIX_USRE_PRIVS = "userPrivs_";


    /**
     * 用户登录错误信息
     */
    public static String LOGIN_ERROR_KEY = "loginErrorMessage";

    /**
     * 页面请求地址的前缀
     */
    public final static String PAGE_URL_PREFIX = "pageUrlPrefix";

    /**
     * 错误/提示类型-通用类型
     */
    public final static String ERROR_MESSGE_TYPE_COMMON = "01";

    /**
     * 错误/提示类型-校验类型
     */
    public final static String ERROR_MESSGE_TYPE_VALIDATE = "02";

    /**
     * 树节点属性值--展开
     */
    public final static String TREE_STATE_OPEN = "open";

    /**
     * 树节点属性值--折叠
     */
    public final static String TREE_STATE_CLOSE = "closed";

    /**
     * 树节点ID的分隔
     */
    public final static String TREE_ID_DIVISION = "-";

    /**
     * 树节点类型--部门图标样式
     */
    public final static String TREE_ICON_DEPT = "icon-dept";

    /**
     * 树节点类型--人员图标样式
     */
    public final static String TREE_ICON_USER = "icon-user";

    /**
     * 树节点类型 -- 用户
     */
    public final static String TREE_NODE_USER = "user";

    /**
     * 树节点类型 -- 部门
     */
    public final static String TREE_NODE_DEPT = "dept";

    /**
     * 系统用户默认密码
     */
    public final static String USER_DEFAULT_PASSWORD = "1";

    /**
     * 树类型  目录
     */
    public final static String TREE_TYPE_FOLDER = "01";

    /**
     * 树类型  文件
     */
    public final static String TREE_TYPE_FILE = "02";

    /**
     * 菜单树默认的图标名称
     */
    public final static String MENU_ICON_DEFAULT = "icon-menu";

    /**
     * grid数据操作状态--无操作
     */
    public final static String GRID_OPERATE_NONE = "none";

    /**
     * grid数据操作状态--删除行
     */
    public final static String GRID_OPERATE_DELETE = "delete";
    /**
     * grid数据操作状态--更新行
     */
    public final static String GRID_OPERATE_UPDATE = "update";
    /**
     * grid数据操作状态--增加行
     */
    public final static String GRID_OPERATE_ADD = "add";

    /**
     * 字典类型-菜单的ICON类型
     */
    public final static String CODE_TYPE_MENU_ICON = "MENU_ICON";


    /**
     * 字典类型-菜单的桌面URL类型
     */
    public final static String CODE_TYPE_DESKTOP_URL = "MENU_URLS";


    /**
     * 参数KEY-桌面
     */
    public final static String DESKTOP_URL_KEY = "desktopUrl";

    /**
     * 默认桌面URL
     */
    public final static String DESKTOP_URL_DEAFAULT = "/desktop.jsp";

    /**
     * 字典类型-菜单的桌面URL类型
     */
    public final static String CODE_MENU_DESKTOP_URL = "MENU_DESKTOP_URL";

    /**
     * 参数KEY-顶部
     */
    public final static String MENUTOP_URL_KEY = "menutopUrl";
    /**
     * 默认顶部URL
     */
    public final static String MENUTOP_URL_DEAFAULT = "/menutop.jsp";

    /**
     * 字典类型-菜单的顶部URL类型
     */
    public final static String CODE_MENU_MENUTOP_URL = "MENU_TOP_URL";

    /**
     * 参数KEY-底部
     */
    public final static String MENUBOTTOM_URL_KEY = "menubottomUrl";
    /**
     * 默认底部URL
     */
    public final static String MENUBOTTOM_URL_DEAFAULT = "/menubottom.jsp";

    /**
     * 字典类型-菜单的底部URL类型
     */
    public final static String CODE_MENU_MENUBOTTOM_URL = "MENU_BOTTOM_URL";

    /**
     * 数据字段类型 -- 普通类型
     */
    public final static String RECORD_FIELD_TYPE_NORMAL = "Normal";
    /**
     * 数据字段类型 -- 日期类型
     */
    public final static String RECORD_FIELD_TYPE_DATE = "Date";

    /**
     * 数据查询字段类型 -- 普通模糊查询
     */
    public final static String RECORD_QUERY_FIELD_TYPE_NORMAL = "Normal";

    /**
     * 数据查询字段类型 -- 普通等值查询
     */
    public final static String RECORD_QUERY_FIELD_TYPE_NORMAL_EQUAL = "Equal";

    /**
     * 数据查询字段类型 -- 日期查询字段，多值查询，查询开始时间，查询结束时间
     */
    public final static String RECORD_QUERY_FIELD_TYPE_DATE = "Date";

    /**
     * 数据查询字段类型 -- 单数据查询，ComboComponent
     */
    public final static String RECORD_QUERY_FIELD_TYPE_SINGLE = "Single";

    /**
     * 数据查询字段类型 -- 多数据查询，ComboComponent
     */
    public final static String RECORD_QUERY_FIELD_TYPE_MUL = "Mul";

    /**
     * 数据查询字段类型 -- 数字查询形式，多值查询，查询开始值，查询结束值
     */
    public final static String RECORD_QUERY_FIELD_TYPE_NUMBER = "Number";


    /**
     * 内容数据集客户端类型 -- 普通页面
     */
    public final static String CLIENT_DEVICE_NORMAL = "Normal";
    /**
     * 内容数据集客户端类型 -- 手机
     */
    public final static String CLIENT_DEVICE_MOBILE = "Mobile";
    /**
     * 内容数据集客户端类型 -- 平板
     */
    public final static String CLIENT_DEVICE_TABLET = "Tablet";


    /**
     * 上传文件参数名为upFile,其它的无效
     */
    public final static String UPLOAD_FILE_PARAMETER = "upFile";

    /**
     * 数据模板模板数据类型 -- 常规
     * 常规文本 显示在配置的单元格，会覆盖原文本
     */
    public final static String TEMPLATE_EXCEL_DATA_TYPE_NORMAL = "Normal";

    /**
     * 数据模板模板数据类型 -- 日期
     * 日期文本 显示在配置的单元格，会覆盖原文本，日期是要一个整数值
     */
    public final static String TEMPLATE_EXCEL_DATA_TYPE_DATE = "Date";

    /**
     * 数据模板模板数据类型 -- 普通数字
     * 数字文本 显示在配置的单元格，会覆盖原文本
     */
    public final static String TEMPLATE_EXCEL_DATA_TYPE_NUMBER = "Number";

    /**
     * 需要使用到保证token加密和URL加密.使用数字证书登录加密时前端传递的参数KEY
     */
    public static final String SECURITY_FIRST_URF_KEY = "SECURITY_FIRST_URF_KEY";

    /**
     * 当前请求
     */
    public static final String OPAL_CURRENT_REQUEST = "OPAL_CURRENT_REQUEST";
}
