/*
 * Describes a message layout loaded from JSON: each format holds a header string and an ordered
 * list of named sources, and each source is a list of channels with a name and a format string.
 * Parsing walks the "sources" array and numbers channels in encounter order through the shared id
 * counter, then appends a fixed TOOLKIT source with timestamp and state channels. getChannels,
 * getChannelNames and countChannels all iterate sources and channels in this same order, so their
 * results line up index by index. Static helpers build format lists from a file on external
 * storage, from a JSON string, or from a built-in default.
 */
package com.github.prilavio.kneeapp.ble;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class MessageFormat extends ArrayList<MessageFormat.Source> implements Serializable {

    public static final int PACKET_LENGTH = 88;
    /**
     * A named source is itself the list of its channels, so iterating a Source yields its channels
     * in JSON order.
     */
    public class Source extends LinkedList<Channel> implements Serializable {
        public String name;
        Source(String _name, List<Channel> _channels)
        {
            name = _name;
            this.addAll(_channels);
        }
    }
    public static final int PACKET_HEADER = 29797;
    private JSONObject source;
    public String header;
    /**
     * Running counter shared by all sources of one format; the TOOLKIT channels are created after
     * parsing and therefore take the last two ids.
     */
    private int id = 0;
    public int PROGRAM_CHANNELS_NUM;

    /**
     * Expects an object with "header" and "sources"; each source entry wraps a "source" object
     * with "name" and "channels". A missing "sources" key leaves sourcesList null, and the forEach
     * then throws NullPointerException.
     */
    public MessageFormat(JSONObject jsonObject)
    {
        source = jsonObject;
        header = (String)jsonObject.get("header");
        JSONArray sourcesList = (JSONArray) jsonObject.get("sources");
        sourcesList.forEach( emp -> parseSourceObject( (JSONObject) emp ));
        // Added after the parsed sources so the TOOLKIT channels sit at the end of every flattened
        // view.
        this.add(generateProgramSource());
        this.print();
    }

    private void parseSourceObject(JSONObject source)
    {
                JSONObject sourceObject = (JSONObject) source.get("source");
                String name = (String) sourceObject.get("name");
                System.out.println(name);

                JSONArray channelsList = (JSONArray)sourceObject.get("channels");
                // Each array element must be an object whose "channel" key holds "name" and
                // "format"; elements of another shape throw on the cast or on the lookup.
                Iterator<JSONObject> iterator = channelsList.iterator();
                List<Channel> channels = new ArrayList<>();
                while (iterator.hasNext()) {
                    JSONObject channelObject = (JSONObject)(iterator.next().get("channel"));
                    String channelName = (String)channelObject.get("name");
                    String channelFormat = (String)channelObject.get("format");
                    System.out.println(channelName + " : " +channelFormat);

                    // The id is read before it is incremented, so the first parsed channel gets 0.
                    channels.add(new Channel(id++, channelName, channelFormat));
                }
                Source s = new Source(name, channels);
                this.add(s);
    }
    private Source generateProgramSource()
    {

        List<Channel> channels = new ArrayList<>();
        Channel timestamp = new Channel(id++, "TK_timestamp", "int");
        Channel state = new Channel(id++, "TK_state", "int");
        channels.add(timestamp);
        channels.add(state);
        // Always 2 here; it is set only once the constructor reaches this call.
        PROGRAM_CHANNELS_NUM = channels.size();
        Source ProgramSource = new Source("TOOLKIT", channels);
        return ProgramSource;
    }
    /**
     * Dumps every source and channel to standard output; the constructor calls it for each parsed
     * format.
     */
    public void print ()
    {
        System.out.println("Printing Message Format. HeadeR: "+ header);
        for (Source sor : this)
        {
            System.out.println("Source name: "+ sor.name);
            for (Channel ch : sor)
            {
                System.out.println("   Chan "+ ch.getId()+ ": "+ch.getName()+" "+"["+ch.getFormat()+"]");
            }
        }
    }

    /**
     * Equals the total of all source sizes, e.g. 15 for the built-in default: 1 + 12 parsed
     * channels plus the 2 TOOLKIT ones.
     */
    public int countChannels()
    {
        int chanNum = 0;
        for (Source source : this) {
            for (Channel chan : source) {
                chanNum++;
            }
        }
        return chanNum;
    }

    /**
     * Because ids were assigned in this same source order, the channel at position i of the result
     * was created with id i.
     */
    public List<Channel> getChannels()
    {
        List channels = new ArrayList<Channel>();
        for (Source source : this) {
            channels.addAll(source);
        }
        return channels;
    }

    /**
     * Each name is prefixed with its source, e.g. "else:sgm_fx" or "TOOLKIT:TK_state", and the
     * array is sized by countChannels so every slot gets filled.
     */
    public String[] getChannelNames()
    {
        String[] names = new String[countChannels()];
        int counter = 0;
        for (Source source : this) {
            List<Channel> channels = new ArrayList<>();
            channels.addAll(source);
            for (Channel ch : channels) {
                names[counter] = source.name + ":" + ch.getName();
                counter++;
            }

        }
        return names;
    }
    /**
     * The path is resolved under the external storage directory and must hold a JSON array of
     * format objects. Missing-file, read and parse errors are printed instead of thrown, and the
     * returned list may then be empty; a top-level value that is not an array throws
     * ClassCastException.
     */
    public static List<MessageFormat> readFormatFromJSONFile(String path)
    {
        List<MessageFormat> mfList = new ArrayList<>();
        File sdcard = Environment.getExternalStorageDirectory();
        File file = new File(sdcard,path);

        JSONParser jsonParser = new JSONParser();


        try (FileReader reader = new FileReader(file.getAbsolutePath()))
        {
            //Read JSON file
            Object obj = jsonParser.parse(reader);

            JSONArray jsonArray = (JSONArray)obj;
            jsonArray.forEach( format -> mfList.add(new MessageFormat((JSONObject) format)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mfList;
    }

    /**
     * Builds one format from the embedded JSON: header "vrt", a "default" source with one int
     * channel and an "else" source with twelve float channels, giving ids 0 to 14 once TOOLKIT is
     * added.
     */
    public static List<MessageFormat> generateMessageFormat()
    {
        String text = "[\n" +
                "  {\n" +
                "    \"header\": \"vrt\",\n" +
                "    \"sources\": [\n" +
                "      {\n" +
                "        \"source\": {\n" +
                "          \"name\": \"default\",\n" +
                "          \"channels\": [\n" +
                "            {\n" +
                "              \"channel\": {\n" +
                "                \"name\": \"header\",\n" +
                "                \"format\": \"int\"\n" +
                "              }\n" +
                "            }\n" +
                "          ]\n" +
                "        }\n" +
                "      },\n" +
                "      {\n" +
                "        \"source\": {\n" +
                "          \"name\": \"else\",\n" +
                "          \"channels\": [\n" +
                "            {\n" +
                "              \"channel\": {\n" +
                "                \"name\": \"sgm_fx\",\n" +
                "                \"format\": \"float\"\n" +
                "              }\n" +
                "            },\n" +
				"\t\t\t{\n" +
				"              \"channel\": {\n" +
				"                \"name\": \"sgm_fy\",\n" +
				"                \"format\": \"float\"\n" +
				"              }\n" +
				"            },\n" +
				"\t\t\t{\n" +
				"              \"channel\": {\n" +
				"                \"name\": \"sgm_fz\",\n" +
				"                \"format\": \"float\"\n" +
				"              }\n" +
				"            },\n" +
				"\t\t\t{\n" +
				"              \"channel\": {\n" +
				"                \"name\": \"sgm_fxd\",\n" +
				"                \"format\": \"float\"\n" +
				"              }\n" +
				"            },\n" +
				"\t\t\t{\n" +
				"              \"channel\": {\n" +
				"                \"name\": \"sgm_fyd\",\n" +
				"                \"format\": \"float\"\n" +
				"              }\n" +
				"            },\n" +
				"\t\t\t{\n" +
				"              \"channel\": {\n" +
				"                \"name\": \"sgm_fzd\",\n" +
				"                \"format\": \"float\"\n" +
				"              }\n" +
				"            },\n" +
				"\t\t\t{\n" +
				"              \"channel\": {\n" +
				"                \"name\": \"current_avg\",\n" +
				"                \"format\": \"float\"\n" +
				"              }\n" +
				"            },\n" +
				"\t\t\t{\n" +
				"              \"channel\": {\n" +
				"                \"name\": \"current_instant\",\n" +
				"                \"format\": \"float\"\n" +
				"              }\n" +
				"            },\n" +
				"\t\t\t{\n" +
				"              \"channel\": {\n" +
				"                \"name\": \"angle_knee\",\n" +
				"                \"format\": \"float\"\n" +
				"              }\n" +
				"            },\n" +
				"\t\t\t{\n" +
				"              \"channel\": {\n" +
				"                \"name\": \"angle_hip\",\n" +
				"                \"format\": \"float\"\n" +
				"              }\n" +
				"            },\n" +
				"\t\t\t{\n" +
				"              \"channel\": {\n" +
				"                \"name\": \"temperature\",\n" +
				"                \"format\": \"float\"\n" +
				"              }\n" +
				"            },\n" +
				"\t\t\t{\n" +
				"              \"channel\": {\n" +
				"                \"name\": \"samples\",\n" +
				"                \"format\": \"float\"\n" +
				"              }\n" +
				"            }\n" +
                "          ]\n" +
                "        }\n" +
                "      }\n" +
                "    ]\n" +
                "  }\n" +
                "]";
        return readFormatFromJSON(text);
    }

    public static List<MessageFormat> readFormatFromJSON(String text)
    {
        List<MessageFormat> mfList = new ArrayList<>();
        JSONParser jsonParser = new JSONParser();
        Object obj = null;

        try {
            obj = jsonParser.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A null result means parsing failed or the text was the JSON literal null, so an empty
        // list is returned instead of casting.
        if (obj == null)
            return mfList;

            JSONArray jsonArray = (JSONArray)obj;
            // Each array element becomes its own MessageFormat with its own id counter starting at
            // 0.
            jsonArray.forEach( format -> mfList.add(new MessageFormat((JSONObject) format)));

        return mfList;
    }

}
