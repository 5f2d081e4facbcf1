/*
 * Loads the category tree from the server, as JSON or XML, and flattens it into one
 * ClassifyContentBean per child category, each also carrying its parent's id and name. Both
 * parsers read from a URL built at class load from the zhuoke.server system property. The JSON
 * path walks classifies.classify[].childclassifies.childclassifiy[]; the XML path is a pull-parser
 * state machine that keeps the current parent's id and name in locals so each later child can
 * reuse them.
 */
package com.velrilin.zhuoke.service;

import android.util.Xml;

import com.velrilin.zhuoke.bean.ChildClassifiyContentBean;
import com.velrilin.zhuoke.bean.ClassifyContentBean;
import com.velrilin.zhuoke.utils.StreamUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 加载分类内容工具类
 *
 */
public class ClassifyContentService {
	
	private static String classifyContentXmlPath=System.getProperty("zhuoke.server", "http://localhost:8090")+"/LouisWeb/classifyContent.xml";
	
	private static String classifyContentJsonPath=System.getProperty("zhuoke.server", "http://localhost:8090")+"/LouisWeb/classifyContent.json";
	/**
	 * 把JSON转成list
	 * @return List<ClassifyContentBean>
	 */
    public static List<ClassifyContentBean> parseJSON2List() throws Exception{
    	
    	InputStream inStream=StreamUtil.getInStreamDateByPathUrl(classifyContentJsonPath, "");
    	List<ClassifyContentBean> classifyList=new ArrayList<ClassifyContentBean>();
    	
    	byte[] data=StreamUtil.readByteArray(inStream);
		// The bytes are decoded with the platform default charset, so non-ASCII names depend on it
		// matching the server's encoding.
		String json=new String(data);
        //把JSON数据转换成JSONObject  
        JSONObject parentObject=new JSONObject(json);
        //获取内容的根节点
        JSONObject classifiesObject=parentObject.getJSONObject("classifies");
        //获得内容子节点数组
        JSONArray classifyArray=classifiesObject.getJSONArray("classify");
        //遍历所有的子节点
        for(int i=0;i<classifyArray.length();i++){
        	//获取JSON数组对应位置值得对象,这个对象转成Bean
        	JSONObject jsonObject=classifyArray.getJSONObject(i);
        	 int classifyID= jsonObject.getInt("classifyID");
        	 String classifyName=jsonObject.getString("classifyName");
        	 JSONObject childclassifiesObject=jsonObject.getJSONObject("childclassifies");
        	JSONArray childclassifiyArray=childclassifiesObject.getJSONArray("childclassifiy");
        	// A parent with no children adds nothing; e.g. parent 1 "A" with children 10 and 11
        	// gives two beans, (1, A, 10) and (1, A, 11).
        	for(int j=0;j<childclassifiyArray.length();j++){
        		JSONObject jsonObject2=childclassifiyArray.getJSONObject(j);
        		int childclassifiyID= jsonObject2.getInt("childclassifiyID");
        		String childclassifiyName=jsonObject2.getString("childclassifiyName");
        		
        		ChildClassifiyContentBean childClassifiyContentBean=new ChildClassifiyContentBean(childclassifiyID,childclassifiyName);
        		
        		ClassifyContentBean classifyContentBean=new ClassifyContentBean(classifyID, classifyName,childClassifiyContentBean);
        		classifyList.add(classifyContentBean);
        	}
        }
        return classifyList;
    }
	

	
	/**
	 * 获取分类内容解析XML内容
	 * 
	 * @return 从XML文件中获取的分类list对象
	 */
	public static List<ClassifyContentBean> parseXML2List()throws Exception {
        
		InputStream inStream=StreamUtil.getInStreamDateByPathUrl(classifyContentXmlPath, "");
		
		// Stays null until a classifies start tag is seen, so a document without one returns null
		// rather than an empty list.
		List<ClassifyContentBean> classifyContentBeanList = null;
		ClassifyContentBean classifyContentBean = null;
		ChildClassifiyContentBean childClassifiyContentBean=null;
		// Kept outside the bean so the replacement bean made after each child can be seeded with
		// the same parent.
		int classifyID=0;
		String classifyName=null;
	  
		XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例    
        parser.setInput(inStream, "UTF-8");        //设置输入流 并指明编码方式  
		
        // Tags must arrive in order: classifies before the first child ends, classify before
        // classifyID and classifyName, and childclassifiy before its id and name, since each
        // branch writes into an object an earlier tag created.
        int eventType = parser.getEventType();    
        while (eventType != XmlPullParser.END_DOCUMENT) {    
            switch (eventType) {    
            case XmlPullParser.START_TAG:    
            	
                if ("classifies".equals(parser.getName())) {       //判断开始标签元素是否是classifies   
                	classifyContentBeanList = new ArrayList<ClassifyContentBean>();  //new出一个List
                } else if ("classify".equals(parser.getName())) {    //判断开始标签元素是否是classify
                	classifyContentBean = new ClassifyContentBean();  //new出一个对象
                }else if ("classifyID".equals(parser.getName())) {    //判断开始标签元素是否是classifyID
                	// nextText consumes the text and stops on the matching end tag, and the next()
                	// below steps past it, so that end tag never reaches the END_TAG case.
                	classifyID=Integer.parseInt(parser.nextText());
                	classifyContentBean.setClassifyID(classifyID);    
                } else if ("classifyName".equals(parser.getName())) {
                	classifyName=parser.nextText();
                	classifyContentBean.setClassifyName(classifyName);
                }else if ("childclassifies".equals(parser.getName())) {    //childclassifies标签不需处理
                	
                } else if ("childclassifiy".equals(parser.getName())) {    //判断开始标签元素是否是childclassifiy
                	childClassifiyContentBean=new ChildClassifiyContentBean(); 
                }else if ("childclassifiyID".equals(parser.getName())) {    //判断开始标签元素是否是childclassifiyID
                	 childClassifiyContentBean.setChildclassifiyID(Integer.parseInt(parser.nextText()));     
                }else if ("childclassifiyName".equals(parser.getName())) {    //判断开始标签元素是否是childclassifiyName
                	childClassifiyContentBean.setChildclassifiyName(parser.nextText()); 
                }
                
                
                break;    
            case XmlPullParser.END_TAG: 
            	// Only the end of a child produces output; e.g. classify 1 with children 10 and 11
            	// adds (1, 10) then (1, 11), and the seed bean left after 11 is dropped when the
            	// next classify starts or the document ends.
            	if ("childclassifiy".equals(parser.getName())) {    //判断结束标签元素是否是childclassifiy
            		classifyContentBean.setChildclassifiyBean(childClassifiyContentBean);
	            	classifyContentBeanList.add(classifyContentBean);  //将这个对象放到List当中去
	            	//下一个子分类仍属于同一分类
	            	classifyContentBean = new ClassifyContentBean(classifyID, classifyName, null);
            	}
                break;    
            }    
            eventType = parser.next();
        }    

		return classifyContentBeanList;

	}

}
