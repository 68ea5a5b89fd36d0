package com.lanveza.aegisapp;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.lanveza.aegisapp.AryObjClassess.AryContractorInvolved;
import com.lanveza.aegisapp.AryObjClassess.AryMaterialReleased;
import com.lanveza.aegisapp.AryObjClassess.AryObsType;
import com.lanveza.aegisapp.AryObjClassess.AryObservationCategory;
import com.lanveza.aegisapp.AryObjClassess.AryParameter;
import com.lanveza.aegisapp.AryObjClassess.ArySafeObservation;
import com.lanveza.aegisapp.AryObjClassess.ArySafeTrackCrew;
import com.lanveza.aegisapp.AryObjClassess.ArySafeTrackLocation;
import com.lanveza.aegisapp.AryObjClassess.ArySafeTrackPosition;
import com.lanveza.aegisapp.AryObjClassess.ArySafeTrackStatus;
import com.lanveza.aegisapp.AryObjClassess.AryUnSafeObservation;
import com.lanveza.aegisapp.AryObjClassess.AryUnSafeSubCategory;
import com.lanveza.aegisapp.AryObjClassess.AryWeatherCondition;

/**
 * Turns XML strings into arrays of the AryObjClassess types. Each method builds its own parser for
 * its input. It returns a zero-length array, never null, when nothing matches or when parsing
 * fails before any element is read.
 */
public class XMLDOMParser 
{
	/**
	 * Holds the message of the latest failure from any method in this class. Nothing clears it, so
	 * after a later call succeeds it can still hold an earlier failure. It is null when the
	 * exception carried no message.
	 */
	public String errMessage = "";
	
	/**
	 * Reads ContractorInvolved elements, each with Contractor_Id and ContractorName children.
	 */
	public AryContractorInvolved[] getContractorInvolveds(String xml)
	{
		// This stays the result when the input has no ContractorInvolved elements or when parsing
		// fails.
		AryContractorInvolved[] ary = new AryContractorInvolved[0];
		
		try 
		{    
			Log.i("XML to Array","getContractorInvolveds START");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			// With this feature on, any input carrying a DOCTYPE fails to parse and comes back as
			// an empty array. A parser that lacks the feature throws here, and parsing then goes
			// on without it.
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			// With a character stream the text is already decoded, so an encoding named in the XML
			// declaration has no effect.
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			// getElementsByTagName searches the whole document at any depth, so matching elements
			// are collected in document order wherever they sit.
			NodeList nodes = doc.getElementsByTagName("ContractorInvolved");
			
			if(nodes.getLength() > 0)
			{
				ary = new AryContractorInvolved[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					AryContractorInvolved cont = new AryContractorInvolved();
					
					// The child lookups below also search at any depth, so if a name repeats
					// inside this element, the first descendant in document order wins.
					Element element = (Element) nodes.item(i);
					 
					// Each ContractorInvolved must hold a Contractor_Id with text. A missing or
					// empty child makes item(0) return null, and the chained call throws. parseInt
					// throws on non-digit text, on surrounding whitespace, and on values outside
					// int range. Either failure ends the loop in the catch.
					cont.Contractor_Id = Integer.parseInt(element.getElementsByTagName("Contractor_Id").item(0).getChildNodes().item(0).getNodeValue());
					
					cont.ContractorName = element.getElementsByTagName("ContractorName").item(0).getChildNodes().item(0).getNodeValue();
					
					// If a later element throws, the catch returns this array with the entries
					// before that element filled and the rest left null. Callers can therefore get
					// a partial array rather than an empty one.
					ary[i] = cont;
				} 
			}
			
			Log.i("XML to Array","getContractorInvolveds END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getContractorInvolveds IOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			// Number format errors, null node chains and parse errors all land here. The method
			// still returns, so callers see the failure only through errMessage and a short or
			// empty array.
			errMessage = e.getMessage();
			
			Log.i("getContractorInvolveds Ex",e.getMessage());
		}   
        
		return ary;
	}
	
	/**
	 * Reads Parameter elements, each with ParaId and Value children. The empty, partial and
	 * failure rules of getContractorInvolveds apply here too.
	 */
	public AryParameter[] getParameters(String xml)
	{
		AryParameter[] ary = new AryParameter[0];
		
		try 
		{    
			Log.i("XML to Array","getParameters START");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			NodeList nodes = doc.getElementsByTagName("Parameter");
			
			if(nodes.getLength() > 0)				
			{
				ary = new AryParameter[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					AryParameter obj = new AryParameter();
					
					Element element = (Element) nodes.item(i);
					 
					// ParaId follows the same parseInt rules as Contractor_Id, so whitespace or
					// non-digit text ends the loop.
					obj.ParaId = Integer.parseInt(element.getElementsByTagName("ParaId").item(0).getChildNodes().item(0).getNodeValue());
					
					obj.Value = element.getElementsByTagName("Value").item(0).getChildNodes().item(0).getNodeValue();
					
					ary[i] = obj;
				} 
			}
			
			Log.i("XML to Array","getParameters END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getParameters IOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			errMessage = e.getMessage();
			
			Log.i("getParameters Ex",e.getMessage());
		}   
        
		return ary;
	}
	
	/**
	 * Reads WeatherCondition elements, each with WC_Id and WeatherConditionName children.
	 */
	public AryWeatherCondition[] getWeatherConditions(String xml)
	{
		AryWeatherCondition[] ary = new AryWeatherCondition[0];
		
		try 
		{    
			Log.i("XML to Array","getWeatherConditions START");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			NodeList nodes = doc.getElementsByTagName("WeatherCondition");
			
			if(nodes.getLength() > 0)				
			{
				ary = new AryWeatherCondition[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					AryWeatherCondition obj = new AryWeatherCondition();
					
					Element element = (Element) nodes.item(i);
					
					obj.WC_Id = Integer.parseInt(element.getElementsByTagName("WC_Id").item(0).getChildNodes().item(0).getNodeValue());
					
					obj.WeatherConditionName = element.getElementsByTagName("WeatherConditionName").item(0).getChildNodes().item(0).getNodeValue();
					
					ary[i] = obj;
				} 
			}
			
			Log.i("XML to Array","getWeatherConditions END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getWeatherConditions IOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			errMessage = e.getMessage();
			
			Log.i("getWeatherConditions Ex",e.getMessage());
		}   
        
		return ary;
	}
	
	/**
	 * Reads MaterialReleased elements, each with MR_Id and MaterialReleasedName children.
	 */
	public AryMaterialReleased[] getMaterialReleaseds(String xml)
	{
		AryMaterialReleased[] ary = new AryMaterialReleased[0];
		
		try 
		{    
			Log.i("XML to Array","getMaterialReleaseds START");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			NodeList nodes = doc.getElementsByTagName("MaterialReleased");
			
			if(nodes.getLength() > 0)				
			{
				ary = new AryMaterialReleased[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					AryMaterialReleased obj = new AryMaterialReleased();
					
					Element element = (Element) nodes.item(i);
					
					obj.MR_Id = Integer.parseInt(element.getElementsByTagName("MR_Id").item(0).getChildNodes().item(0).getNodeValue());
					
					obj.MaterialReleasedName = element.getElementsByTagName("MaterialReleasedName").item(0).getChildNodes().item(0).getNodeValue();					
					
					ary[i] = obj;
				} 
			}
			
			Log.i("XML to Array","getMaterialReleaseds END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getMaterialReleaseds IOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			errMessage = e.getMessage();
			
			Log.i("getMaterialReleaseds Ex",e.getMessage());
		}   
        
		return ary;
	}
	
	/**
	 * Reads ObservationType elements. Each needs OBSTypeId, Observation_Type and Sub_Type
	 * children.
	 */
	public AryObsType[] getObservationTypes(String xml)
	{
		AryObsType[] ary = new AryObsType[0];
		
		try 
		{    
			Log.i("XML to Array","getObservationTypes START");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			NodeList nodes = doc.getElementsByTagName("ObservationType");
			
			if(nodes.getLength() > 0)				
			{
				ary = new AryObsType[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					AryObsType ot = new AryObsType();
					
					Element element = (Element) nodes.item(i);
					
					ot.OBSTypeId = Integer.parseInt(element.getElementsByTagName("OBSTypeId").item(0).getChildNodes().item(0).getNodeValue());
					
					ot.Observation_Type = element.getElementsByTagName("Observation_Type").item(0).getChildNodes().item(0).getNodeValue();
					
					// Sub_Type is as required as the other two, so an ObservationType without it
					// ends the call at that element.
					ot.Sub_Type = element.getElementsByTagName("Sub_Type").item(0).getChildNodes().item(0).getNodeValue();
					
					
					ary[i] = ot;
				} 
			}
			
			Log.i("XML to Array","getSafeObservations END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getSafeObservations IOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			errMessage = e.getMessage();
			
			Log.i("getSafeObservations Ex",e.getMessage());
		}   
        
		return ary;
	}
	
	
	/**
	 * Reads SafeObservation elements, each with SO_Id and SafeObservationName children.
	 */
	public ArySafeObservation[] getSafeObservations(String xml)
	{
		ArySafeObservation[] ary = new ArySafeObservation[0];
		
		try 
		{    
			Log.i("XML to Array","getSafeObservations START");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			NodeList nodes = doc.getElementsByTagName("SafeObservation");
			
			if(nodes.getLength() > 0)				
			{
				ary = new ArySafeObservation[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					ArySafeObservation sOb = new ArySafeObservation();
					
					Element element = (Element) nodes.item(i);
					 
					sOb.SO_Id = Integer.parseInt(element.getElementsByTagName("SO_Id").item(0).getChildNodes().item(0).getNodeValue()); 
					
					sOb.SafeObservationName = element.getElementsByTagName("SafeObservationName").item(0).getChildNodes().item(0).getNodeValue();
					
					
					ary[i] = sOb;
				} 
			}
			
			Log.i("XML to Array","getSafeObservations END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getSafeObservations IOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			errMessage = e.getMessage();
			
			Log.i("getSafeObservations Ex",e.getMessage());
		}   
        
		return ary;
	}
	
	
	/**
	 * Reads UnSafeObservation elements, each with USO_Id and UnSafeObservationName children.
	 */
	public AryUnSafeObservation[] getUnSafeObservations(String xml)
	{
		AryUnSafeObservation[] ary = new AryUnSafeObservation[0];
		
		try 
		{    
			Log.i("XML to Array","getUnSafeObservations START");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			NodeList nodes = doc.getElementsByTagName("UnSafeObservation");
			
			if(nodes.getLength() > 0)				
			{
				ary = new AryUnSafeObservation[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					AryUnSafeObservation usOb = new AryUnSafeObservation();
					
					Element element = (Element) nodes.item(i);
					 
					usOb.USO_Id = Integer.parseInt(element.getElementsByTagName("USO_Id").item(0).getChildNodes().item(0).getNodeValue()); 
					
					usOb.UnSafeObservationName = element.getElementsByTagName("UnSafeObservationName").item(0).getChildNodes().item(0).getNodeValue();
					
					
					ary[i] = usOb;
				} 
			}
			
			Log.i("XML to Array","getUnSafeObservations END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getUnSafeObservations IOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			errMessage = e.getMessage();
			
			Log.i("getUnSafeObservations Ex",e.getMessage());
		}   
        
		return ary;
	}
	
	
	/**
	 * Reads SafeTrackStatus elements, each with STStatus_Id and SafeTrackStatusName children.
	 */
	public ArySafeTrackStatus[] getSafeTrackStatuss(String xml)
	{
		ArySafeTrackStatus[] ary = new ArySafeTrackStatus[0];
		
		try 
		{    
			Log.i("XML to Array","getSafeTrackStatuss START");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			NodeList nodes = doc.getElementsByTagName("SafeTrackStatus");
			
			if(nodes.getLength() > 0)				
			{
				ary = new ArySafeTrackStatus[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					ArySafeTrackStatus sts = new ArySafeTrackStatus();
					
					Element element = (Element) nodes.item(i);
					 
					sts.STStatus_Id = Integer.parseInt(element.getElementsByTagName("STStatus_Id").item(0).getChildNodes().item(0).getNodeValue()); 
					
					sts.SafeTrackStatusName = element.getElementsByTagName("SafeTrackStatusName").item(0).getChildNodes().item(0).getNodeValue();
					
					
					ary[i] = sts;
				} 
			}
			
			Log.i("XML to Array","getSafeTrackStatuss END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getSafeTrackStatuss IOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			errMessage = e.getMessage();
			
			Log.i("getSafeTrackStatuss Ex",e.getMessage());
		}   
        
		return ary;
	}
	
	
	/**
	 * Reads SafeTrackLocation elements, each with STLocation_Id and SafeTrackLocationName
	 * children.
	 */
	public ArySafeTrackLocation[] getSafeTrackLocations(String xml)
	{
		ArySafeTrackLocation[] ary = new ArySafeTrackLocation[0];
		
		try 
		{    
			Log.i("XML to Array","getSafeTrackLocations START");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			NodeList nodes = doc.getElementsByTagName("SafeTrackLocation");
			
			if(nodes.getLength() > 0)				
			{
				ary = new ArySafeTrackLocation[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					ArySafeTrackLocation stl = new ArySafeTrackLocation();
					
					Element element = (Element) nodes.item(i);
					 
					stl.STLocation_Id = Integer.parseInt(element.getElementsByTagName("STLocation_Id").item(0).getChildNodes().item(0).getNodeValue()); 
					
					stl.SafeTrackLocationName = element.getElementsByTagName("SafeTrackLocationName").item(0).getChildNodes().item(0).getNodeValue();
					
					
					ary[i] = stl;
				} 
			}
			
			Log.i("XML to Array","getSafeTrackLocations END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getSTLocIOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			errMessage = e.getMessage();
			
			Log.i("getSTLocIOEx Ex",e.getMessage());
		}   
        
		return ary;
	}
	
	
	/**
	 * Reads Position elements, whose Position_Id and PositionName children fill fields with
	 * different names.
	 */
	public ArySafeTrackPosition[] getSafeTrackPositions(String xml)
	{
		ArySafeTrackPosition[] ary = new ArySafeTrackPosition[0];
		
		try 
		{    
			Log.i("XML to Array","getSafeTrackPositions START");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			// Any Position element in the document counts, including one nested inside another
			// element.
			NodeList nodes = doc.getElementsByTagName("Position");
			
			if(nodes.getLength() > 0)				
			{
				ary = new ArySafeTrackPosition[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					ArySafeTrackPosition stp = new ArySafeTrackPosition();
					
					Element element = (Element) nodes.item(i);
					 
					// The XML name is Position_Id, while the field is STPosition_Id.
					stp.STPosition_Id = Integer.parseInt(element.getElementsByTagName("Position_Id").item(0).getChildNodes().item(0).getNodeValue()); 
					
					stp.SafeTrackPositionName = element.getElementsByTagName("PositionName").item(0).getChildNodes().item(0).getNodeValue();
					
					
					ary[i] = stp;
				} 
			}
			
			Log.i("XML to Array","getSafeTrackPositions END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getSTPosIOEx IOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			errMessage = e.getMessage();
			
			Log.i("getSTPosIOEx Ex",e.getMessage());
		}   
        
		return ary;
	}

	
	/**
	 * Reads Crew elements, whose Crew_Id and CrewName children fill STCrew_Id and
	 * SafeTrackCrewName.
	 */
	public ArySafeTrackCrew[] getSafeTrackCrews(String xml)
	{
		ArySafeTrackCrew[] ary = new ArySafeTrackCrew[0];
		
		try 
		{    
			Log.i("XML to Array","getSafeTrackCrews START");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			// Any Crew element anywhere in the document is collected.
			NodeList nodes = doc.getElementsByTagName("Crew");
			
			if(nodes.getLength() > 0)				
			{
				ary = new ArySafeTrackCrew[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					ArySafeTrackCrew stc = new ArySafeTrackCrew();
					
					Element element = (Element) nodes.item(i);
					 
					stc.STCrew_Id = Integer.parseInt(element.getElementsByTagName("Crew_Id").item(0).getChildNodes().item(0).getNodeValue()); 
					
					stc.SafeTrackCrewName = element.getElementsByTagName("CrewName").item(0).getChildNodes().item(0).getNodeValue();
					
					
					ary[i] = stc;
				} 
			}
			
			Log.i("XML to Array","getSafeTrackCrews END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getSafeTrackCrews IOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			errMessage = e.getMessage();
			
			Log.i("getSafeTrackCrews Ex",e.getMessage());
		}   
        
		return ary;
	}
	
	/**
	 * Reads ObservationCategory elements with ObservationCat_Id, ObservationCat_Name and OBSTypeId
	 * children. All three are required.
	 */
	public AryObservationCategory[] getObservationCategories(String xml)
	{
		AryObservationCategory[] ary = new AryObservationCategory[0];
		
		try 
		{    
			Log.i("XML to Array","getObservationCategories START");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			NodeList nodes = doc.getElementsByTagName("ObservationCategory");
			
			if(nodes.getLength() > 0)				
			{
				ary = new AryObservationCategory[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					AryObservationCategory stc = new AryObservationCategory();
					
					Element element = (Element) nodes.item(i);
					 
					stc.ObservationCat_Id = Integer.parseInt(element.getElementsByTagName("ObservationCat_Id").item(0).getChildNodes().item(0).getNodeValue()); 
					
					// The XML name carries an underscore (ObservationCat_Name) that the field name
					// lacks.
					stc.ObservationCatName = element.getElementsByTagName("ObservationCat_Name").item(0).getChildNodes().item(0).getNodeValue();
					
					// Ties the category to an observation type through the same OBSTypeId read by
					// getObservationTypes.
					stc.OBSTypeId = Integer.parseInt(element.getElementsByTagName("OBSTypeId").item(0).getChildNodes().item(0).getNodeValue()); 
					
					ary[i] = stc;
				} 
			}
			
			Log.i("XML to Array","getObservationCategories END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getObservationCat IOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			errMessage = e.getMessage();
			
			Log.i("getObservationCat Ex",e.getMessage());
		}   
        
		return ary;
	}
	
	
	/**
	 * Reads ObservationSubCategory elements into AryUnSafeSubCategory entries. Each needs
	 * UnSafeSubCat_Id, UnSafeSubCat_Name and ObservationCat_Id.
	 */
	public AryUnSafeSubCategory[] getUnSafeSubCategories(String xml)
	{
		AryUnSafeSubCategory[] ary = new AryUnSafeSubCategory[0];
		
		try 
		{    
			Log.i("XML to Array","getUnSafeSubCategories START");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			// The element name here is ObservationSubCategory, not a name matching the type it
			// fills.
			NodeList nodes = doc.getElementsByTagName("ObservationSubCategory");
			
			if(nodes.getLength() > 0)				
			{
				ary = new AryUnSafeSubCategory[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					AryUnSafeSubCategory ussc = new AryUnSafeSubCategory();
					
					Element element = (Element) nodes.item(i);
					 
					ussc.UnSafeSubCat_Id = Integer.parseInt(element.getElementsByTagName("UnSafeSubCat_Id").item(0).getChildNodes().item(0).getNodeValue()); 
					
					// The XML name is UnSafeSubCat_Name, with an underscore the field lacks.
					ussc.UnSafeSubCatName = element.getElementsByTagName("UnSafeSubCat_Name").item(0).getChildNodes().item(0).getNodeValue();
					
					// Ties the sub-category to a category through the same ObservationCat_Id read
					// by getObservationCategories.
					ussc.ObservationCat_Id = Integer.parseInt(element.getElementsByTagName("ObservationCat_Id").item(0).getChildNodes().item(0).getNodeValue()); 
					
					ary[i] = ussc;
				} 
			}
			
			Log.i("XML to Array","getUnSafeSubCategories END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getUnSafeSubCat IOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			errMessage = e.getMessage();
			
			Log.i("getUnSafeSubCat Ex",e.getMessage());
		}   
        
		return ary;
	}
}
